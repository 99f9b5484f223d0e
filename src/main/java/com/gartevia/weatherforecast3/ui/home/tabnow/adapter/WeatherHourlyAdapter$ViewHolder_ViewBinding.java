/*
 * Fills the four view fields of a WeatherHourlyAdapter.ViewHolder from an hourly row by resource
 * id, and nulls them on unbind.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

import me.grantland.widget.AutofitTextView;

public class WeatherHourlyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeatherHourlyAdapter.ViewHolder target;

  public WeatherHourlyAdapter$ViewHolder_ViewBinding(WeatherHourlyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The hour label must be an AutofitTextView in the layout to match the holder's field type.
    // Any other class makes this lookup throw.
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHourItem, "field 'tvHour'", AutofitTextView.class);
    target.ivIconHourly = Utils.findRequiredViewAsType(source, R.id.ivIconHourly, "field 'ivIconHourly'", ImageView.class);
    target.tvRainProbability = Utils.findRequiredViewAsType(source, R.id.tv_hourly_rain_probability, "field 'tvRainProbability'", TextView.class);
    target.ivRainProbability = Utils.findRequiredViewAsType(source, R.id.iv_hourly_rain_probability, "field 'ivRainProbability'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeatherHourlyAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so unbinding twice throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHour = null;
    target.ivIconHourly = null;
    target.tvRainProbability = null;
    target.ivRainProbability = null;
  }
}
