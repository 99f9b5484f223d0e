/*
 * Looks up each view of one hourly row by id in the given root and assigns it to the matching
 * holder field, and unbind clears them all. Each lookup goes through Utils.findRequiredViewAsType,
 * so the root must contain all 21 ids with views of the declared types. The field description
 * string goes into the error raised otherwise. The direct assignments rely on the holder's fields
 * being package-private and on this class sharing their package.
 */
package com.gartevia.weatherforecast3.ui.home.tabhourly.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class HourlyAdapter$HourlyItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private HourlyAdapter.HourlyItemViewHolder target;

  public HourlyAdapter$HourlyItemViewHolder_ViewBinding(HourlyAdapter.HourlyItemViewHolder target,
      View source) {
    this.target = target;

    target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
    target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tvTimeHour, "field 'tvTimeHour'", TextView.class);
    // Several ids differ from their field names. For example, tvDateHourly fills tvDateHour,
    // tvWidSpeed fills tvWindSpeed and tvWillChill fills tvWindChill, so a renamed id must change
    // here and in the holder's annotations alike.
    target.tvDateHour = Utils.findRequiredViewAsType(source, R.id.tvDateHourly, "field 'tvDateHour'", TextView.class);
    target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'tvHumidity'", TextView.class);
    target.tvChanceOfRain = Utils.findRequiredViewAsType(source, R.id.tv_chance_of_rain, "field 'tvChanceOfRain'", TextView.class);
    target.tvPrecipitation = Utils.findRequiredViewAsType(source, R.id.tvPrecipitation, "field 'tvPrecipitation'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tvWidSpeed, "field 'tvWindSpeed'", TextView.class);
    target.tvWindChill = Utils.findRequiredViewAsType(source, R.id.tvWillChill, "field 'tvWindChill'", TextView.class);
    target.tvDewPoit = Utils.findRequiredViewAsType(source, R.id.tvDewPoint, "field 'tvDewPoit'", TextView.class);
    target.tvCloudCover = Utils.findRequiredViewAsType(source, R.id.tvCloudCover, "field 'tvCloudCover'", TextView.class);
    target.tvOzone = Utils.findRequiredViewAsType(source, R.id.tv_ozone, "field 'tvOzone'", TextView.class);
    target.tvPressure = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressure'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvWindDect = Utils.findRequiredViewAsType(source, R.id.tvWindDrect, "field 'tvWindDect'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    // tv_summary_item and ll_detail_weather_item feed tvSummary and llDetailButton, whose
    // visibility the holder's bind sets.
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary_item, "field 'tvSummary'", TextView.class);
    target.tvMoonPhases = Utils.findRequiredViewAsType(source, R.id.tv_moon_phases, "field 'tvMoonPhases'", TextView.class);
    target.tvUVIndex = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUVIndex'", TextView.class);
    // Unlike the rest, these three are checked as ImageView and LinearLayout rather than TextView.
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
    target.llDetailButton = Utils.findRequiredViewAsType(source, R.id.ll_detail_weather_item, "field 'llDetailButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HourlyAdapter.HourlyItemViewHolder target = this.target;
    // A second call throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the holder no longer references the row's
    // views.
    target.tvTypeTemperature = null;
    target.tvTimeHour = null;
    target.tvDateHour = null;
    target.tvHumidity = null;
    target.tvChanceOfRain = null;
    target.tvPrecipitation = null;
    target.tvWindSpeed = null;
    target.tvWindChill = null;
    target.tvDewPoit = null;
    target.tvCloudCover = null;
    target.tvOzone = null;
    target.tvPressure = null;
    target.tvTemperature = null;
    target.tvWindDect = null;
    target.tvDay = null;
    target.tvSummary = null;
    target.tvMoonPhases = null;
    target.tvUVIndex = null;
    target.ivWeather = null;
    target.llTemperature = null;
    target.llDetailButton = null;
  }
}
