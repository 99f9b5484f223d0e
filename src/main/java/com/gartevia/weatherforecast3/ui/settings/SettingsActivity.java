/*
 * Shows and edits the app settings through a SettingsPresenterImpl presenter, which pushes values
 * back through the SettingsView setters. applySettings prepares AppSettings and AppConfig, then
 * calls handleLoginRedirect. If setup is already complete, it forwards to MainActivity; otherwise
 * it attaches this view, loads settings and, in dev mode, configures ads. Toggle changes go to the
 * presenter, and checking the lock-screen toggle also turns the lock screen on. Results from the
 * lock-screen and notification-permission requests uncheck any toggle whose feature is still off.
 */
package com.gartevia.weatherforecast3.ui.settings;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.privacy.PrivacyPolicyFragment;
import com.wftab.weather.forecast.R;

import config.AppConfig;
import defines.DefineID;
import preferences.AppSettings;
import settings.SettingsPresenter;
import settings.SettingsPresenterImpl;
import settings.SettingsView;
import p1.b_2;
import p1.f_2;
import mvp.BaseActivity;
import mvp.BasePresenter;
import helpers.LockScreenHelper;
import helpers.NotificationPermissionHelper;
import ads.AdManager;

public class SettingsActivity extends BaseActivity<SettingsPresenter> implements SettingsView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tgTemperature_setting)
    ToggleButton tgTemperature;

    @BindView(R.id.tg_format_time_setting)
    ToggleButton tgTimeFormat;

    @BindView(R.id.tgLock_settings)
    ToggleButton tgLockScreen;

    @BindView(R.id.tgNotifi_settings)
    ToggleButton tgNotification;

    @BindView(R.id.tg_notifi_on_going_settings)
    ToggleButton tgOnGoingNotification;

    @BindView(R.id.tv_wind_speed_format)
    TextView tvWindSpeedFormat;

    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        return SettingsPresenterImpl.class;
    }

    @Override
    public void setTemperatureChecked(boolean checked) {
        // setChecked fires onCheckedChanged when the state changes and listeners are attached, so
        // a pushed value may be forwarded back to the presenter.
        tgTemperature.setChecked(checked);
    }


    @Override
    public void setTimeFormatChecked(boolean checked) {
        tgTimeFormat.setChecked(checked);
    }

    /**
     * Returns false after redirecting to MainActivity and finishing. Returns true when the screen
     * stays and the view is attached to the presenter; applySettings loads settings only on true.
     */
    private boolean handleLoginRedirect() {
        if (AppSettings.getInstance().isSetupCompleted()) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes any activities above an existing MainActivity instead of stacking
            // a new copy on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            // Only the address id and the widget-settings value are carried over; ADDRESS_ID is
            // read as a long defaulting to 0, and OPEN_WIDGET_SETTINGS is read as a string.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("ADDRESS_ID"))
                    intent.putExtra("ADDRESS_ID",
                            getIntent().getLongExtra("ADDRESS_ID", 0));
                if (getIntent().getExtras().containsKey("OPEN_WIDGET_SETTINGS"))
                    intent.putExtra("OPEN_WIDGET_SETTINGS",
                            getIntent().getExtras().getString("OPEN_WIDGET_SETTINGS"));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            // Together with NO_ANIMATION, this makes the hand-off to MainActivity run without a
            // transition.
            overridePendingTransition(0, 0);
            finish();
        } else {
            if (getPresenter() != null)
                getPresenter().attachView(this);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void setWindSpeedFormat(String speed) {
        tvWindSpeedFormat.setText(speed);
    }

    @Override
    public void applySettings() {
        // AppSettings is initialised here, before handleLoginRedirect reads isSetupCompleted from
        // it.
        AppSettings.getInstance().init(getContext());
        AppConfig.getInstance().load(getApplicationContext());
        if (handleLoginRedirect()) {
            if (getPresenter() != null)
                getPresenter().loadSettings();
            if (DefineID.DEV_MODE && AdManager.getInstance().isEnabled()) {
                Application application = getApplication();
                // Falls back to BaseApplication's instance when getApplication gives null.
                if (application == null) {
                    application = BaseApplication.getInstance();
                }
                AdManager.getInstance().init(application).setPrimaryConfig(AppConfig.getInstance().getPrimaryAdsConfig()).setSecondaryConfig(AppConfig.getInstance().getSecondaryAdsConfig());
            }
        }
    }

    @Override
    public void setListeners() {
        // When the toggles are not bound yet, no listener is attached; this one check on
        // tgTemperature stands for all five toggles.
        if (tgTemperature == null) return;
        tgTemperature.setOnCheckedChangeListener(this);
        tgLockScreen.setOnCheckedChangeListener(this);
        tgNotification.setOnCheckedChangeListener(this);
        tgOnGoingNotification.setOnCheckedChangeListener(this);
        tgTimeFormat.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1112, the lock toggle is unchecked if the lock screen is still not
        // enabled on return.
        if (requestCode == 1112
                && !LockScreenHelper.instance().isLockScreenEnabled(this))
            tgLockScreen.setChecked(false);
        // If notification permission is still missing, both notification toggles are unchecked;
        // each setChecked also passes through onCheckedChanged to the presenter.
        if (requestCode == NotificationPermissionHelper.REQUEST_CODE && !NotificationPermissionHelper.hasPermission(this)) {
            tgNotification.setChecked(false);
            tgOnGoingNotification.setChecked(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rl_wind_speed_format)
    void onClickWindFormat() {
        if (getPresenter() != null) {
            getPresenter().changeWindSpeedFormat();
        }
    }

    @Override
    public void onBackPressed() {
        // While the privacy policy fragment is present, back closes the whole activity instead of
        // popping the fragment.
        if (FragmentUtils.findFragment(getSupportFragmentManager(), PrivacyPolicyFragment.class) instanceof PrivacyPolicyFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadingChanged(boolean visibility) {

    }

    @Override
    protected ViewGroup getContainerView() {
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (getPresenter() != null) {
            getPresenter().onCheckedChanged(buttonView, isChecked);
        }
        switch (buttonView.getId()) {
            case R.id.tgLock_settings: {
                if (isChecked && !LockScreenHelper.instance().isLockScreenEnabled(this)) {
                    LockScreenHelper.instance().enable(this);
                }
                break;
            }
        }
    }

    @OnClick(R.id.tv_done)
    void onClickDone() {
        if (getPresenter() != null)
            getPresenter().saveSettings();
    }


    public void popPrivacyFragment() {
        // Pops the fragment back stack only when a PrivacyPolicyFragment is present; otherwise
        // nothing changes.
        if (FragmentUtils.findFragment(getSupportFragmentManager(), PrivacyPolicyFragment.class) instanceof PrivacyPolicyFragment) {
            FragmentUtils.pop(getSupportFragmentManager());
        }
    }

    @Override
    public void showNotificationPermissionDialog() {
        // Passes the cancel callback to onNotificationDialogCancel and the allow callback to
        // NotificationPermissionHelper.requestPermission.
        new f_2.d_2(this)
                .d(false).z(R.string.txt_notification).g(R.string.txt_enable_notification)
                .o(R.string.button_cancel).s((dialog, which) -> onNotificationDialogCancel(dialog, which))
                .v(R.string.action_allow).u(new f_2.h_2() {
            @Override
            public void a(f_2 dialog, b_2 which) {
                NotificationPermissionHelper.requestPermission(SettingsActivity.this);
            }
        }).y();
    }

    private void onNotificationDialogCancel(f_2 dialog, b_2 which) {
        // Declining turns off both regular and ongoing notifications before leaving for the main
        // screen.
        AppSettings.getInstance().setNotificationEnabled(false);
        AppSettings.getInstance().setOngoingNotificationEnabled(false);
        openMainScreen();
    }

    @Override
    public void openMainScreen() {
        // Unlike the redirect in handleLoginRedirect, this start adds no flags or extras.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
