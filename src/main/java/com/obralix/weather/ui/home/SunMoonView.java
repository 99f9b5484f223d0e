/*
 * Shows sunrise, sunset and the moon phase for one weather entry in an inflated layout that also
 * holds a more button. updateSunMoon passes the day's sun times and the time zone offset to the
 * sunrise/sunset view and refreshes it. It then builds a Calendar in that zone and asks
 * MoonPhaseHelper for the moon info, which sets the moon icon and phase name.
 */
package com.obralix.weather.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obralix.weather.ui.view.CommonMoreButtonView;
import com.obralix.norterio.models.weather.DataDay;
import com.obralix.norterio.models.weather.WeatherEntity;

import java.util.Calendar;

import moon.MoonInfo;

import databinding.ViewSunMoonBinding;

import app.sunmoon.SunTime;
import widget.MoreButtonHolder;


import lunar.MoonPhaseHelper;

public final class SunMoonView extends FrameLayout implements MoreButtonHolder<CommonMoreButtonView> {

    private final Context context;

    private final ViewSunMoonBinding binding;

    public SunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot set to true adds the layout directly as a child of this
        // FrameLayout.
        ViewSunMoonBinding inflatedBinding = ViewSunMoonBinding.inflate(inflater, this, true);
        binding = inflatedBinding;
    }

    @Override
    public CommonMoreButtonView getMoreButton() {
        return binding.moreButton;
    }

    /**
     * Display information about sun and moon
     */
    public final void updateSunMoon(WeatherEntity weatherEntity, int timeZone) {
        ViewSunMoonBinding binding = this.binding;
        WeatherEntity weather = weatherEntity;
        // When the entity or its day data is null, nothing is updated and the views keep whatever
        // they showed before.
        if (weather != null) {
            DataDay day = weather.getDataDay();
            if (day != null) {
                //  Shows the sun
                binding.sunriseSunsetView.setSunriseTime(new SunTime(day.getSunriseTime() * 1000L, timeZone));
                binding.sunriseSunsetView.setSunsetTime(new SunTime(day.getSunsetTime() * 1000L, timeZone));
                // refresh is called after all three setters, so the view redraws once with the new
                // sunrise, sunset and offset.
                binding.sunriseSunsetView.setOffset(timeZone);
                binding.sunriseSunsetView.refresh();
                //  Shows the moon
                Calendar calendar = Calendar.getInstance(org.joda.time.DateTimeZone.forOffsetMillis(timeZone).toTimeZone());
                MoonPhaseHelper sunMoonLunarManager = MoonPhaseHelper.INSTANCE;
                MoonInfo info = sunMoonLunarManager.getMoonInfo(weather.getAddressId(), calendar);

                binding.ivMoon.setImageResource(sunMoonLunarManager.getMoonPhaseIcon(info));
                MoonPhaseHelper.MoonPhase moonPhase = info.getMoonPhase();
                // When no phase is known the icon is still set, but the phase text keeps its
                // previous value.
                if (moonPhase != null) {
                    binding.tvMoonPhase.setText(context.getString(sunMoonLunarManager.getMoonPhaseName(moonPhase)));
                }
            }
        }
    }
}
