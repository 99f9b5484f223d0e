/*
 * Wires the four view fields of a daily-forecast row holder to the views with the matching ids in
 * an inflated row, and clears them again on unbind. Construction must come first, and unbind works
 * exactly once.
 */
package com.gartevia.weatherforecast3.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class AdapterWeatherDay$ViewHolder_ViewBinding implements Unbinder {
  private AdapterWeatherDay.ViewHolder target;

  public AdapterWeatherDay$ViewHolder_ViewBinding(AdapterWeatherDay.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or is not of the given class;
    // the quoted text names the field in that error.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDayItem, "field 'tvDay'", TextView.class);
    target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
    target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIconDay, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdapterWeatherDay.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvMinTemperature = null;
    target.tvMaxTemperature = null;
    target.ivIcon = null;
  }
}
