/*
 * Butter Knife binding for the daily row holder. The constructor looks up each of the holder's 23
 * views in the inflated row and assigns it to the matching package-visible field, and unbind sets
 * the same fields back to null. The ids and field names here must match the @BindView annotations
 * in DailyAdapter, since the holder's bind code reads these fields directly.
 */
package com.gartevia.weatherforecast3.ui.home.tabdaily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class DailyAdapter$DailyItemViewHolder_ViewBinding implements Unbinder {
    private DailyAdapter.DailyItemViewHolder target;

    public DailyAdapter$DailyItemViewHolder_ViewBinding(DailyAdapter.DailyItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view has another class, so every id below must exist in the row layout that
        // DailyAdapter inflates.
        target.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.id.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
        target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tvTimeHour, "field 'tvTimeHour'", TextView.class);
        // Field and id names differ on several lines (tvDateHour uses tvDateHourly, tvWindSpeed
        // uses tvWidSpeed, tvWindChill uses tvWillChill, tvDewPoit uses tvDewPoint); keep each
        // pair as it stands, matching the layout and the annotations.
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
        target.tvMinTemperature = Utils.findRequiredViewAsType(source, R.id.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
        target.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.id.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
        // tvWindDect is bound to the tvWindDrect id, so renaming either side alone breaks the
        // lookup.
        target.tvWindDect = Utils.findRequiredViewAsType(source, R.id.tvWindDrect, "field 'tvWindDect'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary_item, "field 'tvSummary'", TextView.class);
        target.tvMoonPhases = Utils.findRequiredViewAsType(source, R.id.tv_moon_phases, "field 'tvMoonPhases'", TextView.class);
        target.tvUVIndex = Utils.findRequiredViewAsType(source, R.id.tv_uv_index, "field 'tvUVIndex'", TextView.class);
        // The last four are not text views; the class given must be one that the found view can be
        // cast to.
        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
        target.llTemperature = Utils.findRequiredViewAsType(source, R.id.llTemperature, "field 'llTemperature'", LinearLayout.class);
        target.lnlMinMaxTemperature = Utils.findRequiredViewAsType(source, R.id.llMinMaxTemperature, "field 'lnlMinMaxTemperature'", LinearLayout.class);
        target.llDetailButton = Utils.findRequiredViewAsType(source, R.id.ll_detail_weather_item, "field 'llDetailButton'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DailyAdapter.DailyItemViewHolder target = this.target;
        // unbind can run only once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes that second-call check work, even though the
        // holder's fields are nulled afterwards.
        this.target = null;

        // After this the holder's view fields are all null, so calling its bind would fail on the
        // first view it touches.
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
        target.tvMinTemperature = null;
        target.tvMaxTemperature = null;
        target.tvWindDect = null;
        target.tvDay = null;
        target.tvSummary = null;
        target.tvMoonPhases = null;
        target.tvUVIndex = null;
        target.ivWeather = null;
        target.llTemperature = null;
        target.lnlMinMaxTemperature = null;
        target.llDetailButton = null;
    }
}
