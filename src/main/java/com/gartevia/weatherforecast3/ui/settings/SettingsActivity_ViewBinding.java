/*
 * Connects SettingsActivity's six view fields and two click handlers to the inflated layout, and
 * undoes the connection on unbind. Each field lookup fails with its quoted description when the id
 * is missing or the view has another type. The wind-speed row and the done button forward clicks
 * through debouncing listeners to onClickWindFormat and onClickDone. unbind nulls the fields,
 * detaches both listeners and may run only once.
 */
package com.gartevia.weatherforecast3.ui.settings;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View doneView;
    private View windSpeedFormatView;

    /**
     * target is final so the anonymous click listeners below can call back into the activity.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        target.tgTemperature = Utils.findRequiredViewAsType(source, R.id.tgTemperature_setting, "field 'tgTemperature'", ToggleButton.class);
        target.tgTimeFormat = Utils.findRequiredViewAsType(source, R.id.tg_format_time_setting, "field 'tgTimeFormat'", ToggleButton.class);
        target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tgLock_settings, "field 'tgLockScreen'", ToggleButton.class);
        target.tgNotification = Utils.findRequiredViewAsType(source, R.id.tgNotifi_settings, "field 'tgNotification'", ToggleButton.class);
        target.tgOnGoingNotification = Utils.findRequiredViewAsType(source, R.id.tg_notifi_on_going_settings, "field 'tgOnGoingNotification'", ToggleButton.class);
        target.tvWindSpeedFormat = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed_format, "field 'tvWindSpeedFormat'", TextView.class);


        // The click views are kept in fields so that unbind can detach their listeners later.
        windSpeedFormatView = Utils.findRequiredView(source, R.id.rl_wind_speed_format, "method 'onClickWindFormat'");
        windSpeedFormatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickWindFormat();
            }
        });

        doneView = Utils.findRequiredView(source, R.id.tv_done, "method 'onClickDone'");
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tgTemperature = null;
        target.tgTimeFormat = null;
        target.tgLockScreen = null;
        target.tgNotification = null;
        target.tgOnGoingNotification = null;
        target.tvWindSpeedFormat = null;


        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes after unbind.
        windSpeedFormatView.setOnClickListener(null);
        windSpeedFormatView = null;

        doneView.setOnClickListener(null);
        doneView = null;
    }
}
