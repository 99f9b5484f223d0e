/*
 * Screen where the user toggles five widget options and opens an opacity editor in a fragment;
 * each switch writes straight to WidgetPreferences when toggled. initViews sets up the toolbar,
 * loads the stored values into the switches and colours the labels for the current theme, while
 * onChangeOpacity and onBackPressed hand matching labels to the action bar's t so its text follows
 * the fragment being shown.
 */
package com.gartevia.weatherforecast3.ui.widget_guide;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.wftab.weather.forecast.R;

import java.util.Objects;

import prefs.WidgetPreferences;

import settings.AppSettings;

import utils.ColorUtils;
import utils.ContextUtils;
import utils.FragmentUtils;
import utils.ImageUtils2;

/**
 * Host widget settings fragment and ads container.
 */
public class AppWidgetSettingActivity extends activities.BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.switch_show_setting_on_widget)
    SwitchCompat switchShowSettingOnWidget;

    @BindView(R.id.switch_open_calendar)
    SwitchCompat switchOpenCalendar;

    @BindView(R.id.switch_open_alarm)
    SwitchCompat switchOpenAlarm;

    @BindView(R.id.switch_show_current_location)
    SwitchCompat switchShowCurrentLocation;

    @BindView(R.id.switch_show_date_time)
    SwitchCompat switchShowDateTime;

    @BindView(R.id.fr_ads_container)
    FrameLayout frAdsContainer;

    @BindView(R.id.iv_arrow_widget_opacity)
    AppCompatImageView ivArrowWidgetOpacity;

    @BindView(R.id.tv_change_opacity)
    TextView tvChangeOpacity;

    @BindView(R.id.tv_show_setting_option)
    TextView tvShowSettingOption;

    @BindView(R.id.tv_open_calendar)
    TextView tvOpenCalendar;

    @BindView(R.id.tv_open_alarm)
    TextView tvOpenAlarm;

    @BindView(R.id.tv_show_current_location)
    TextView tvShowCurrentLocation;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is the wrapped one, so strings and colours read later in
        // this class resolve through ContextUtils.wrapContext.
        super.attachBaseContext(ContextUtils.wrapContext(newBase));
    }

    @Override
    public void initExtras() {

    }

    @Override
    public void initViews() {
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail at this line rather than at a later use.
        Objects.requireNonNull(getSupportActionBar()).r(true);

        // Switches are loaded before colours; if the ButterKnife listeners are already attached,
        // any setChecked that changes a switch also runs its handler and writes the same value
        // back to WidgetPreferences.
        loadSwitchStates();
        updateTextColors();
    }

    /**
     * Picks one colour from the AppSettings dark-theme flag, white for dark and black for light,
     * with the matching arrow icon, and applies it to all five labels.
     */
    private void updateTextColors() {
        int color;
        if (AppSettings.getInstance().isDarkTheme()) {
            color = ColorUtils.getColor(this, R.color.white);
            ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_white_24dp);
        } else {
            color = ColorUtils.getColor(this, R.color.black);
            ivArrowWidgetOpacity.setImageResource(R.drawable.ic_arrow_right_black_24dp);
        }
        tvChangeOpacity.setTextColor(color);
        tvShowSettingOption.setTextColor(color);
        tvOpenCalendar.setTextColor(color);
        tvOpenAlarm.setTextColor(color);
        tvShowCurrentLocation.setTextColor(color);
    }

    @OnClick(R.id.rl_change_opacity)
    void onChangeOpacity() {
        Objects.requireNonNull(getSupportActionBar()).t(R.string.lbl_change_opacity);
        // Pairs with onBackPressed, which hands t the widget-settings label again when m0 on the
        // fragment manager is above zero.
        FragmentUtils.addFragment(ChangeOpacityFragment.newInstance(),
                true, getSupportFragmentManager(),
                R.id.fragment_container);

    }

    @OnCheckedChanged(R.id.switch_show_setting_on_widget)
    void onCheckedChangeShowSetting(CompoundButton view, boolean isChecked) {
        // Only this switch also calls ImageUtils2.refreshWidgets; the other four handlers store
        // their flag without it.
        WidgetPreferences.setShowSettingOnWidget(this, isChecked);
        ImageUtils2.refreshWidgets(this);
    }

    @OnCheckedChanged(R.id.switch_open_calendar)
    void onCheckedChangeOpenCalendar(CompoundButton view, boolean isChecked) {
        WidgetPreferences.setOpenCalendar(this, isChecked);
    }

    @OnCheckedChanged(R.id.switch_open_alarm)
    void onCheckedChangeOpenAlarm(CompoundButton view, boolean isChecked) {
        WidgetPreferences.setOpenAlarm(this, isChecked);
    }

    @OnCheckedChanged(R.id.switch_show_current_location)
    void onCheckedChangeShowCurrentLocationName(CompoundButton view, boolean isChecked) {
        WidgetPreferences.setShowCurrentLocation(this, isChecked);
    }

    @OnCheckedChanged(R.id.switch_show_date_time)
    void onCheckedChangeShowDateTime(CompoundButton view, boolean isChecked) {
        WidgetPreferences.setShowDateTime(this, isChecked);
    }

    @Override
    public void onBackPressed() {
        // The label is reset only while m0 is above zero; the default back handling below runs in
        // every case.
        if (getSupportFragmentManager().m0() > 0) {
            Objects.requireNonNull(getSupportActionBar()).t(R.string.lbl_widget_settings);
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same back logic, so the label reset applies to it
        // too, before super handles the navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Reads each flag from WidgetPreferences into its switch; being public, it can be called again
     * to bring the switches back in line with stored values.
     */
    public void loadSwitchStates() {
        switchShowSettingOnWidget.setChecked(WidgetPreferences.isShowSettingOnWidget(this));
        switchOpenCalendar.setChecked(WidgetPreferences.isOpenCalendar(this));
        switchOpenAlarm.setChecked(WidgetPreferences.isOpenAlarm(this));
        switchShowCurrentLocation.setChecked(WidgetPreferences.isShowCurrentLocation(this));
        switchShowDateTime.setChecked(WidgetPreferences.isShowDateTime(this));
    }

    @Override
    protected ViewGroup getAdContainer() {
        return frAdsContainer;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_widget_settings;
    }
}
