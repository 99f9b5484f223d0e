/*
 * Wires the settings activity to its layout: each annotated field is looked up in the source view,
 * each switch gets a listener that forwards to its handler, and the opacity row gets a click
 * listener. The five switches and the row are also kept in fields of this class, so unbind can
 * clear the activity's fields and detach every listener it installed.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class AppWidgetSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private AppWidgetSettingActivity target;

    /**
     * Kept only so unbind can remove the listeners, since the activity's own fields are nulled
     * before these are used.
     */
    private View switchShowSettingOnWidgetView;
    private View switchOpenCalendarView;
    private View switchOpenAlarmView;
    private View switchShowCurrentLocationView;
    private View switchShowDateTimeView;
    private View changeOpacityView;

    public AppWidgetSettingActivity_ViewBinding(AppWidgetSettingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // For switches the lookup and the cast are split so the error text can name both the field
        // and the handler method; a missing view, or one that is not a SwitchCompat, makes
        // ButterKnife throw.
        view = Utils.findRequiredView(source, R.id.switch_show_setting_on_widget,
                "field 'switchShowSettingOnWidget' and method 'onCheckedChangeShowSetting'");
        target.switchShowSettingOnWidget = Utils.castView(view, R.id.switch_show_setting_on_widget, "field 'switchShowSettingOnWidget'", SwitchCompat.class);
        switchShowSettingOnWidgetView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Passes the switch and its new state through unchanged; the activity stores that
                // state in WidgetPreferences.
                target.onCheckedChangeShowSetting(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_open_calendar,
                "field 'switchOpenCalendar' and method 'onCheckedChangeOpenCalendar'");
        target.switchOpenCalendar = Utils.castView(view, R.id.switch_open_calendar, "field 'switchOpenCalendar'", SwitchCompat.class);
        switchOpenCalendarView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeOpenCalendar(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_open_alarm,
                "field 'switchOpenAlarm' and method 'onCheckedChangeOpenAlarm'");
        target.switchOpenAlarm = Utils.castView(view, R.id.switch_open_alarm, "field 'switchOpenAlarm'", SwitchCompat.class);
        switchOpenAlarmView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeOpenAlarm(p0, p1);
            }
        });
        // Plain views register no handler, so they need no separate cast step; lookup order does
        // not matter, as each reads a distinct id.
        target.frAdsContainer = Utils.findRequiredViewAsType(source, R.id.fr_ads_container, "field 'frAdsContainer'", FrameLayout.class);
        target.ivArrowWidgetOpacity = Utils.findRequiredViewAsType(source, R.id.iv_arrow_widget_opacity, "field 'ivArrowWidgetOpacity'", AppCompatImageView.class);
        target.tvChangeOpacity = Utils.findRequiredViewAsType(source, R.id.tv_change_opacity, "field 'tvChangeOpacity'", TextView.class);
        target.tvShowSettingOption = Utils.findRequiredViewAsType(source, R.id.tv_show_setting_option, "field 'tvShowSettingOption'", TextView.class);
        target.tvOpenCalendar = Utils.findRequiredViewAsType(source, R.id.tv_open_calendar, "field 'tvOpenCalendar'", TextView.class);
        target.tvOpenAlarm = Utils.findRequiredViewAsType(source, R.id.tv_open_alarm, "field 'tvOpenAlarm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_show_current_location,
                "field 'switchShowCurrentLocation' and method 'onCheckedChangeShowCurrentLocationName'");
        target.switchShowCurrentLocation = Utils.castView(view, R.id.switch_show_current_location, "field 'switchShowCurrentLocation'", SwitchCompat.class);
        switchShowCurrentLocationView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeShowCurrentLocationName(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_show_date_time,
                "field 'switchShowDateTime' and method 'onCheckedChangeShowDateTime'");
        target.switchShowDateTime = Utils.castView(view, R.id.switch_show_date_time, "field 'switchShowDateTime'", SwitchCompat.class);
        switchShowDateTimeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChangeShowDateTime(p0, p1);
            }
        });
        target.tvShowCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_show_current_location, "field 'tvShowCurrentLocation'", TextView.class);
        // rl_change_opacity has no field in the activity, so the view is stored only here, for its
        // click listener.
        view = Utils.findRequiredView(source, R.id.rl_change_opacity,
                "method 'onChangeOpacity'");
        changeOpacityView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not run onChangeOpacity twice and add two opacity fragments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeOpacity();
            }
        });
    }

    @Override
    public void unbind() {
        AppWidgetSettingActivity target = this.target;
        // Failing here keeps a second unbind from touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared first; after this, activity code that touches any of them would hit
        // null.
        target.toolbar = null;
        target.switchShowSettingOnWidget = null;
        target.switchOpenCalendar = null;
        target.switchOpenAlarm = null;
        target.frAdsContainer = null;
        target.ivArrowWidgetOpacity = null;
        target.tvChangeOpacity = null;
        target.tvShowSettingOption = null;
        target.tvOpenCalendar = null;
        target.tvOpenAlarm = null;
        target.switchShowCurrentLocation = null;
        target.switchShowDateTime = null;
        target.tvShowCurrentLocation = null;
        ((CompoundButton) switchShowSettingOnWidgetView).setOnCheckedChangeListener(null);
        switchShowSettingOnWidgetView = null;
        ((CompoundButton) switchOpenCalendarView).setOnCheckedChangeListener(null);
        switchOpenCalendarView = null;
        ((CompoundButton) switchOpenAlarmView).setOnCheckedChangeListener(null);
        switchOpenAlarmView = null;
        ((CompoundButton) switchShowCurrentLocationView).setOnCheckedChangeListener(null);
        switchShowCurrentLocationView = null;
        ((CompoundButton) switchShowDateTimeView).setOnCheckedChangeListener(null);
        switchShowDateTimeView = null;
        changeOpacityView.setOnClickListener(null);
        changeOpacityView = null;
    }
}
