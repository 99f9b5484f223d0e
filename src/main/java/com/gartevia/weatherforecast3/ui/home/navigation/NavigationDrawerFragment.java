/*
 * Runs the navigation drawer of the weather app. It shows the saved addresses, a set of toggles
 * for background features, and menu rows that open other screens. Taps and toggle changes go to
 * the presenter from getPresenter(). The presenter answers through the NavigationView setters,
 * which update the toggles and the address list. Address choices, radar closes and refreshes go to
 * the LocationChangeListener that the host sets. Settings are read from AppSettings, AppConfig and
 * the flags classes, and the background-location and auto-start rows are re-evaluated after each
 * toggle and on every resume.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Dimension;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.home.navigation.adapter.NavAddressAdapter;
import com.gartevia.weatherforecast3.ui.home.navigation.unitsetting.UnitSettingsDialogFragment;
import com.gartevia.weatherforecast3.ui.locations.manager.ManagerLocationsActivity;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.gartevia.weatherforecast3.ui.widget_guide.AppWidgetsGuideActivity;
import com.obralix.norterio.models.Address;
import com.wftab.weather.forecast.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;
import common.NetworkUtils;

import adapter.BaseRecyclerAdapter;

import base.NavigationPresenter;
import base.RefreshableFragment;

import config.AppConfig;

import flags.AppFlags;

import utils.AutoStartHelper;
import utils.DialogUtils;
import utils.ImageUtils2;
import utils.NotificationPermissionHelper;
import utils.PermissionHelper;

import links.ExternalLinks;

import main.LocationChangeListener;
import main.MainModule;

import presenter.NavigationPresenterContract;
import presenter.NavigationPresenterImpl;
import presenter.NavigationView;

import events.AppEvent;
import events.AppEventWrapper;

import settings.AppSettings;

import news.NewsHelper;

/**
 * Serves as the presenter's view, the single listener for the settings toggles, and the click
 * listener for rows in the address list.
 */
public class NavigationDrawerFragment extends RefreshableFragment<NavigationPresenterContract> implements NavigationView, CompoundButton.OnCheckedChangeListener,
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Lists the saved addresses through addressAdapter. onClickMoreAddress reads a row count of 3
     * as the collapsed state.
     */
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.tg_lock_screen)
    ToggleButton tgLockScreen;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tg_dark_background)
    ToggleButton tgDarkBackground;
    @BindView(R.id.tg_daily_weather_news)
    ToggleButton tgDailyWeatherNews;
    @BindView(R.id.tg_daily_notification)
    ToggleButton tgDailyNotification;
    @BindView(R.id.tg_notifi_ongoing)
    ToggleButton tgNotifiOngoing;
    @BindView(R.id.fr_weather_site)
    FrameLayout frWeatherSite;
    @BindView(R.id.ll_lock_screen)
    View llLockScreen;
    @BindView(R.id.ll_daily_weather_news)
    View llDailyWeatherNews;
    /**
     * Shown only when updateBackgroundLocationVisibility finds all three of its conditions true;
     * hidden otherwise.
     */
    @BindView(R.id.fr_background_location)
    FrameLayout frBackgroundLocation;
    @BindView(R.id.iv_auto_start_info)
    View ivAutoStartInfo;
    @BindView(R.id.lnl_get_full_version)
    LinearLayout lnlGetFullVersion;
    /**
     * Hidden in pro builds, or when the config says not to offer the pro version.
     */
    @BindView(R.id.fr_get_pro_version)
    ViewGroup frGetProVersion;
    @BindView(R.id.lnl_more)
    LinearLayout lnlMore;
    @BindView(R.id.lnl_rate)
    LinearLayout lnlRate;
    /**
     * This label and the ivMore arrow switch between the "more" and "less" states when the address
     * list is expanded or collapsed.
     */
    @BindView(R.id.tv_more)
    TextView tvMoreAddress;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tg_weather_alert)
    ToggleButton tgWeatherAlert;

    /**
     * Created with an empty list in onViewCreated and filled later through setAddresses. Methods
     * that may run before that check it for null.
     */
    private NavAddressAdapter addressAdapter;
    /**
     * Set by the host through setListener. Every use is null-checked, so the drawer still works
     * when no host listener is attached.
     */
    private LocationChangeListener listener;
    /**
     * Holds the manual flag of the last address passed to the listener. Taps inside the drawer
     * reset it to false.
     */
    private boolean addressSelectedByUser = false;
    /**
     * Built the first time it is needed, then reused on later requests.
     */
    private MaterialDialog locationDialog;
    /**
     * Kept so that a second request while this dialog is still showing is ignored.
     */
    private MaterialDialog weatherAlertDialog;
    /**
     * Kept so showDialogRequestBackgroundLocation can skip building a new dialog while one is
     * visible.
     */
    private MaterialDialog backgroundLocationDialog;
    //----------------------------------auto start----------------------------------//
    @BindView(R.id.rl_auto_start_manager)
    RelativeLayout rllAutoStartManager;
    /**
     * Once true, updateAutoStartWarning stops re-evaluating. It is cleared only when no background
     * feature is in use or when AutoStartHelper says not to show the warning.
     */
    private boolean autoStartWarningShown = false;
    //----------------------------------share location----------------------------------//
    @BindView(R.id.rl_share_location_data)
    RelativeLayout rlShareLocationData;
    @BindView(R.id.tg_share_location_data)
    ToggleButton tgShareLocationData;
    //----------------------------Weather Radar----------------------------//
    @BindView(R.id.rll_weather_radar)
    RelativeLayout rllWeatherRadar;
    //----------------------------------Auto Detect Background Location----------------------------------//
    @BindView(R.id.rl_background_detect_location)
    ViewGroup rlBackgroundDetectLocation;
    @BindView(R.id.tg_background_detect_location)
    ToggleButton tgBackgroundDetectLocation;

    /**
     * Creates the adapter with this fragment as its item-click listener, so taps on rows arrive in
     * onItemClick. Also hides the share-location row and sets the visibility of the daily-news and
     * lock-screen rows.
     */
    @Override
    public void onViewCreated(View rootView) {
        addressAdapter = new NavAddressAdapter(getActivity(), new ArrayList<Address>(), this);
        rlShareLocationData.setVisibility(View.GONE);
        updateDailyAndLockVisibility();
    }

    /**
     * Registers this fragment as the listener on seven toggles. Toggles set later through the
     * presenter's setX calls therefore also run onCheckedChanged.
     */
    @Override
    public void initViews() {
        if (rllAutoStartManager != null) {
            rllAutoStartManager.setVisibility(View.GONE);
        }
        tgDailyNotification.setOnCheckedChangeListener(this);
        tgNotifiOngoing.setOnCheckedChangeListener(this);
        tgDarkBackground.setOnCheckedChangeListener(this);
        tgLockScreen.setOnCheckedChangeListener(this);
        tgDailyWeatherNews.setOnCheckedChangeListener(this);
        tgShareLocationData.setOnCheckedChangeListener(this);
        tgWeatherAlert.setOnCheckedChangeListener(this);
        rlShareLocationData.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.y0();
        rvAddress.setLayoutManager(manager);
        rvAddress.setNestedScrollingEnabled(false);
        rvAddress.setAdapter(addressAdapter);

        // The pro row starts visible and is then hidden when the build is pro or the config says
        // not to show it.
        frGetProVersion.setVisibility(View.VISIBLE);
        if (AppFlags.isProBuild || !AppConfig.getInstance().shouldShowGetPro())
            frGetProVersion.setVisibility(View.GONE);
        if (AppFlags.hideRadar) {
            rllWeatherRadar.setVisibility(View.GONE);
        }
        hideRateIfNeeded();

        // The toggle is set from the stored value before its listener is attached, so restoring
        // the initial state does not run onBackgroundDetectToggled.
        tgBackgroundDetectLocation.setChecked(AppSettings.isBackgroundDetectEnabled(getContext()));
        tgBackgroundDetectLocation.setOnCheckedChangeListener((buttonView, isChecked) -> onBackgroundDetectToggled(buttonView, isChecked));
    }

    /**
     * Acts only when the new state differs from the stored one; a setChecked that matches storage
     * does nothing. Turning the toggle on stores the value and goes through the notice dialog.
     * Turning it off hides the background-location row without any dialog.
     */
    private void onBackgroundDetectToggled(CompoundButton buttonView, boolean isChecked) {
        boolean old = AppSettings.isBackgroundDetectEnabled(getContext());
        if (isChecked != old) {
            AppSettings.setBackgroundDetectEnabled(getContext(), isChecked);
            if (isChecked) {
                showBackgroundLocationDialog();
            } else {
                updateBackgroundLocationVisibility(false);
            }
        }
    }

    /**
     * Opens the auto-start dialog. Its callback hides the warning row and posts an event so other
     * subscribers drop the warning icon.
     */
    @OnClick(2131296690)
    void showDialogAutoStartManager() {
        AutoStartHelper.showAutoStartDialog(getContext(), (dialog, which) -> hideAutoStartWarning(dialog, which));
    }

    /**
     * The dialog and action arguments are not used; any callback from the helper dialog hides the
     * row.
     */
    private void hideAutoStartWarning(MaterialDialog dialog, DialogAction which) {
        rllAutoStartManager.setVisibility(View.GONE);
        EventBus.getDefault().post(new AppEventWrapper(AppEvent.HIDE_ICON_WARNING));
    }

    @OnClick(R.id.iv_auto_start_info)
    void onClickAutoStartInfo() {
        if (getActivity() == null) return;
        DialogUtils.buildInfoDialog(
                new MaterialDialog.Builder(getActivity())
                        .content(R.string.lbl_enable_auto_start_content)
                        .positiveText(R.string.lbl_ok_got_it)
                        .build()
        ).show();
    }

    /**
     * Selects the first address in the adapter. For example, with [Home, Paris, Rome] it picks
     * Home. Returns early when there is no adapter or its list is empty. The listener receives
     * manual=false.
     */
    @OnClick(2131296730)
    public void onClickHome() {
        if (addressAdapter == null || ImageUtils2.isListEmpty(addressAdapter.getItems()))
            return;

        Address address = addressAdapter.getItems().get(0);
        getPresenter().selectAddress(address);

        if (listener != null) {
            addressSelectedByUser = false;
            listener.onAddressSelected(address, false);
        }
    }

    /**
     * An item count of exactly 3 is read as collapsed. For example, with 5 saved addresses, 3
     * show, so a tap expands the list, turns the arrow 180 degrees and shows "less". Any other
     * count collapses the list again.
     */
    @OnClick(R.id.lnl_more)
    void onClickMoreAddress() {
        if (getPresenter() != null) {
            if (addressAdapter != null) {
                if (addressAdapter.getItemCount() == 3) {
                    ivMore.setRotation(180);
                    tvMoreAddress.setText(R.string.txt_less);
                    getPresenter().expandAddresses();
                } else {
                    ivMore.setRotation(0);
                    tvMoreAddress.setText(getString(R.string.txt_more));
                    getPresenter().collapseAddresses();
                }
            }
        }
    }

    /**
     * One handler serves every menu row, branching on the view id. Nothing runs without a view, an
     * activity and a presenter.
     */
    @OnClick({2131296733, 2131296925, 2131296743, 2131296729, 2131296741, 2131296732, 2131296737, 2131296736,
            2131296735, 2131296527, 2131296711, 2131296887, 2131296739})
    void onClickNavigation(View view) {
        if (view == null || getActivity() == null || getPresenter() == null) return;
        // The listener hears that the radar closed before any row's action runs, whichever row was
        // tapped.
        if (listener != null)
            listener.onRadarClosed();
        switch (view.getId()) {
            case R.id.lnl_weather_widgets:
                // Inside MainActivity, the activity opens the widget guide itself. Otherwise the
                // guide activity starts with request code 666.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openWidgetGuide();
                } else {
                    Intent intent = new Intent(getActivity(), AppWidgetsGuideActivity.class);
                    startActivityForResult(intent, 666);
                }
                break;
            case R.id.rll_weather_radar:
                // The radar needs a network. Without one, a message is shown and nothing opens.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    NetworkUtils.showMessage(getContext(), getString(R.string.network_not_found));
                    return;
                }
                // MainActivity gets the presenter's current address id. Any other host opens the
                // radar through openRadar after 300 ms.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).openRadarDelayed(getPresenter().getAddressId());
                } else {
                    new Handler().postDelayed(() -> openRadar(), 300);
                }
                break;
            case R.id.fr_weather_site:
                openWeatherSite();
                break;
            case R.id.lnl_rate:
                ImageUtils2.rateApp(getActivity());
                break;
            case R.id.lnl_unit_settings:
                showUnitSettingsDialog();
                break;
            case R.id.lnl_share:
                ExternalLinks.shareApp(getActivity());
                break;
            case R.id.lnl_report_problem:
                ExternalLinks.sendReport(getActivity());
                break;
            case R.id.lnl_languages_settings:
                getPresenter().openLanguageSettings();
                break;
            // The location manager's result comes back under code 113 and is passed to
            // presenter.onLocationResult.
            case R.id.lnl_location:
                Intent intent = new Intent(getActivity(), ManagerLocationsActivity.class);
                startActivityForResult(intent, 113);
                break;
            case R.id.lnl_more_app:
                ExternalLinks.openMoreApps(getActivity());
                break;
            case R.id.ll_privacy_policy:
                ImageUtils2.openUrl(getContext(), "https://policy.example/");
                break;
            case R.id.lnl_get_full_version:
                ExternalLinks.openProVersion(getActivity());
                break;
        }
    }

    /**
     * Called by the presenter with the list to show. It is dropped when the adapter does not exist
     * yet.
     */
    @Override
    public void setAddresses(List<Address> data) {
        if (addressAdapter != null)
            addressAdapter.setItems(data);
    }

    @Override
    public void setMoreVisibility(int visibility) {
        lnlMore.setVisibility(visibility);
    }

    /**
     * Redraws every row after the presenter has changed the adapter's items.
     */
    @Override
    public void notifyAddressChanged() {
        if (addressAdapter != null)
            addressAdapter.notifyDataSetChanged();
    }

    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return NavigationPresenterImpl.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation_drawer;
    }

    /**
     * Same flow as onClickHome, but it selects the address at the tapped position instead of the
     * first one.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (addressAdapter == null || ImageUtils2.isListEmpty(addressAdapter.getItems()))
            return;

        Address address = addressAdapter.getItems().get(position);
        if (getPresenter() != null)
            getPresenter().selectAddress(address);

        if (listener != null) {
            addressSelectedByUser = false;
            listener.onAddressSelected(address, false);
        }
    }

    public void setListener(LocationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the ADDRESS_ID extra and asks the presenter to select that address. A null intent or a
     * missing extra is ignored, so the default of 0 is only a fallback value.
     */
    public void onAddressResult(Intent data) {
        if (data == null || !data.hasExtra("ADDRESS_ID")) return;
        long id = data.getLongExtra("ADDRESS_ID", 0);

        getPresenter().selectAddressById(id);
    }

    /**
     * Passes the drawer's open or closed state to the presenter.
     */
    public void onDrawerStateChanged(boolean state) {
        if (getPresenter() != null) {
            getPresenter().updateDrawerState(state);
        }
    }

    /**
     * Radar data is forwarded only when the hosting activity is RadarActivity. In any other host
     * it is dropped.
     */
    @Override
    public void onRadarDataChanged(Long value) {
        if (getActivity() instanceof RadarActivity) {
            ((RadarActivity) getActivity()).updateRadarData(value);
        }
    }

    /**
     * SINGLE_TOP reuses a radar activity that is already on top. Its result returns under code
     * 888, which onActivityResult handles.
     */
    private void openRadar() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RadarActivity.class);
            intent.putExtra("ADDRESS_ID", getPresenter().getAddressId());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 888);
        }
    }

    /**
     * Opens the site URL from AppConfig with a plain view intent.
     */
    private void openWeatherSite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppConfig.getInstance().getSiteUrl()));
        startActivity(intent);
    }

    /**
     * Returns true only on Android 13 or later when notification permission is missing, after
     * asking for it. A false result tells the caller to show the fallback toast instead.
     */
    private boolean requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.getPermissionHelper().isGranted(getContext())) {
            PermissionHelper.getPermissionHelper().request(getActivity());
            return true;
        }
        return false;
    }

    /**
     * The negative button does nothing. The positive button opens the system location settings
     * with request code 111.
     */
    private void showLocationPermissionDialog() {
        if (locationDialog == null)
            locationDialog = DialogUtils.buildLocationDialog(getContext(), (dialog, which) -> emptyDialogCallback(dialog, which),
                    (dialog, which) -> openLocationSettings(dialog, which));
        locationDialog.show();
    }

    private void openLocationSettings(MaterialDialog dialog, DialogAction which) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 111);
    }

    /**
     * Removes any fragment already tagged "dialog" so only one unit dialog exists, and adds the
     * transaction to the back stack. The dialog's show call, made 500 ms later, commits the
     * prepared transaction.
     */
    private void showUnitSettingsDialog() {
        if (getActivity() == null) return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);

        new Handler().postDelayed(() -> showUnitSettings(transaction), 500);
    }

    private static void showUnitSettings(FragmentTransaction transaction) {
        UnitSettingsDialogFragment.newInstance().show(transaction, "dialog");
    }

    /**
     * Not cancelable, so the user must pick allow or deny. Returns early when the dialog is
     * already showing.
     */
    public void showWeatherAlertDialog() {
        if (weatherAlertDialog != null && weatherAlertDialog.isShowing()) return;

        String line1 = getString(R.string.lbl_weather_alert_explain_1);
        String line2 = getString(R.string.lbl_weather_alert_explain_2);
        weatherAlertDialog = new MaterialDialog.Builder(getContext())
                .cancelable(false)
                .title(R.string.lbl_weather_alert)
                .content(line1 + "\n" + line2)
                .positiveText(R.string.action_allow)
                .onPositive((dialog, which) -> enableWeatherAlert(dialog, which))
                .negativeText(R.string.action_do_not_allow)
                .onNegative((dialog, which) -> disableWeatherAlert(dialog, which))
                .show();
    }

    /**
     * Stores the setting through the presenter before checking the toggle. The toggle change then
     * re-enters onCheckedChanged, where it is compared with the stored value.
     */
    private void enableWeatherAlert(MaterialDialog dialog, DialogAction which) {
        getPresenter().setWeatherAlertEnabled(true);
        tgWeatherAlert.setChecked(true);
        AppSettings.setWeatherAlertAsked(getContext(), false);
    }

    /**
     * Stores "off" and unchecks the toggle the user had just turned on, so the switch matches the
     * refusal.
     */
    private void disableWeatherAlert(MaterialDialog dialog, DialogAction which) {
        getPresenter().setWeatherAlertEnabled(false);
        tgWeatherAlert.setChecked(false);
    }

    /**
     * Four guards must pass: background location enabled, permission needed per
     * needsBackgroundLocationPermission, no request dialog already showing, and Android 10 or
     * later. The message sits in a custom TextView at 16sp.
     */
    @OnClick(2131296517)
    void showDialogRequestBackgroundLocation() {
        if (!AppSettings.getBackgroundSettings().isBackgroundLocationEnabled()) return;
        if (!needsBackgroundLocationPermission()) return;
        if (backgroundLocationDialog != null && backgroundLocationDialog.isShowing()) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;

        Context context = getContext();
        TextView textView = new TextView(context);
        textView.setTextSize(Dimension.SP, 16);
        textView.setText(context.getString(R.string.content_request_background_location_popup));

        backgroundLocationDialog = new MaterialDialog.Builder(context)
                .title(R.string.title_request_location_popup)
                .customView(textView, true)
                .negativeText(R.string.action_do_not_allow)
                .positiveText(R.string.action_allow)
                .onPositive((dialog, which) -> openBackgroundPermissionSettings(dialog, which))
                .build();
        backgroundLocationDialog.show();
    }

    /**
     * Positive action of the notice dialog. It shows the row and may open the permission request
     * dialog, then closes the notice.
     */
    private void allowBackgroundLocation(MaterialDialog dialog, DialogAction which) {
        updateBackgroundLocationVisibility(true);
        dialog.dismiss();
    }

    /**
     * When the notice is no longer needed, it goes straight to the visibility check with the
     * dialog allowed. Otherwise it shows the notice, which cannot be dismissed by touching outside
     * it.
     */
    private void showBackgroundLocationDialog() {
        if (!AppSettings.needsBackgroundDetectNotice(getContext())) {
            updateBackgroundLocationVisibility(true);
        } else {
            //show a dialog notice to user about this background location permission.
            new MaterialDialog.Builder(getContext())
                    .title(R.string.lbl_background_detect_location)
                    .content(R.string.description_background_detect_location)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .negativeText(R.string.lbl_privacy_policy)
                    .onNegative((dialog, which) -> openPrivacyPolicy(dialog, which))
                    .positiveText(R.string.lbl_ok_got_it)
                    .onPositive((dialog, which) -> allowBackgroundLocation(dialog, which))
                    .build()
                    .show();
            // The notice is marked as shown as soon as it is displayed, before the user answers
            // it.
            AppSettings.markBackgroundDetectNoticeShown(getContext());
        }
    }

    private void openPrivacyPolicy(MaterialDialog dialog, DialogAction which) {
        ImageUtils2.openUrl(getContext(), "https://policy.example/");
    }

    /**
     * Opens the background settings when AppSettings reports the permission granted, or requests
     * the permission otherwise. Then it refreshes the cached background settings.
     */
    private void openBackgroundPermissionSettings(MaterialDialog dialog, DialogAction which) {
        if (AppSettings.isBackgroundPermissionGranted(getContext())) {
            PermissionHelper.openBackgroundSettings(getContext());
        } else {
            PermissionHelper.requestBackgroundPermission(getContext());
        }

        AppSettings.getBackgroundSettings().refresh();
    }

    /**
     * Used for the negative button of the location dialog, which only closes it.
     */
    private static void emptyDialogCallback(MaterialDialog dialog, DialogAction which) {

    }

    /**
     * Ignored when there is no presenter. Code 1112 reloads the addresses, 113 passes the location
     * result, and 888 reports the radar closed. Any other code, including 666 and 111, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() == null) {
            return;
        }

        switch (requestCode) {
            case 1112:
                getPresenter().refreshAddresses();
                break;
            case 113:
                getPresenter().onLocationResult(data, requestCode);
                break;
            case 888:
                if (listener != null) {
                    listener.onRadarClosed();
                }
                getPresenter().onRadarResult(data);
                break;
        }
    }

    /**
     * Shared by seven toggles; background detection has its own handler. Each case stores the new
     * state through the presenter, and some cases mark that the background-location dialog should
     * follow. For example, turning on the ongoing notification while the background service is off
     * sets the mark. On Android 13 or later without notification permission, it then asks for the
     * permission; on older versions it shows a toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == null || getPresenter() == null) return;
        boolean showDialogRequestLocation = false;
        switch (buttonView.getId()) {
            case R.id.tg_lock_screen:
                // A lock screen that AppSettings does not support marks the request dialog when
                // the toggle is turned on.
                if (isChecked && !isLockScreenAllowed()) {
                    showDialogRequestLocation = true;
                }
                getPresenter().setLockScreenEnabled(isChecked);
                break;
            case R.id.tg_daily_notification:
                if (isChecked && !AppSettings.getBackgroundSettings().isDailyNotificationEnabled()) {
                    showDialogRequestLocation = true;
                }
                getPresenter().setDailyNotificationEnabled(isChecked);
                if (isChecked && !NotificationPermissionHelper.isNotificationGranted(getContext())) {
                    if (!requestNotificationPermission())
                        NetworkUtils.showToast(getContext(), R.string.txt_enable_notification, Toast.LENGTH_LONG);
                }
                break;
            case R.id.tg_dark_background:
                getPresenter().setDarkBackground(isChecked);
                break;
            case R.id.tg_daily_weather_news:
                if (isChecked && !isDailyWeatherNewsAllowed()) {
                    showDialogRequestLocation = true;
                }
                getPresenter().setDailyNewsEnabled(isChecked);
                break;
            case R.id.tg_notifi_ongoing:
                if (isChecked && !AppSettings.getBackgroundSettings().isBackgroundServiceEnabled()) {
                    showDialogRequestLocation = true;
                }
                getPresenter().setNotifiOngoing(isChecked);
                if (isChecked && !NotificationPermissionHelper.isNotificationGranted(getContext())) {
                    if (!requestNotificationPermission())
                        NetworkUtils.showToast(getContext(), R.string.txt_enable_notification, Toast.LENGTH_LONG);
                }
                break;
            // The location-permission dialog appears only when permission is missing, the toggle
            // is being turned on, and sharing is not already enabled in the settings.
            case R.id.tg_share_location_data:
                if (!ImageUtils2.hasLocationPermission(getContext()) && isChecked) {
                    if (!AppSettings.getBackgroundSettings().isShareLocationEnabled()) {
                        showLocationPermissionDialog();
                    }
                }
                getPresenter().setShareLocation(isChecked);
                break;
            // Acts only when the new state differs from the stored one. For example, with the
            // stored value off, turning the toggle on while an explanation is needed shows the
            // dialog, and the presenter is called only after the user answers.
            case R.id.tg_weather_alert:
                boolean old = AppSettings.isWeatherAlertEnabled(getContext());
                if (isChecked != old) {
                    if (isChecked && AppSettings.isWeatherAlertExplainNeeded(getContext())) {
                        showWeatherAlertDialog();
                    } else {
                        getPresenter().setWeatherAlertEnabled(isChecked);
                    }
                }
                break;
        }

        // The dialog still runs its own four guards, so setting the mark does not by itself show
        // anything.
        if (showDialogRequestLocation)
            showDialogRequestBackgroundLocation();

        // Runs after every toggle, whichever case matched, so the background-location row follows
        // the new settings.
        refreshBackgroundLocation();
    }

    @Override
    public void setVersionText(String versionText) {
        tvVersion.setText(versionText);
    }

    /**
     * setChecked runs onCheckedChanged whenever the state actually changes, so these
     * presenter-driven updates also go through the shared handler.
     */
    @Override
    public void setDailyNotificationChecked(boolean isChecked) {
        tgDailyNotification.setChecked(isChecked);
    }

    @Override
    public void setNotifiOngoingChecked(boolean isChecked) {
        tgNotifiOngoing.setChecked(isChecked);
    }

    @Override
    public void setDarkBackgroundChecked(boolean isChecked) {
        tgDarkBackground.setChecked(isChecked);
    }

    /**
     * Also re-evaluates the background-location row, because the daily-news setting is one of its
     * inputs.
     */
    @Override
    public void setDailyWeatherNewsChecked(boolean isChecked) {
        tgDailyWeatherNews.setChecked(isChecked);
        refreshBackgroundLocation();
    }

    /**
     * Lock-screen support is another input of needsBackgroundLocationPermission, hence the
     * refresh.
     */
    @Override
    public void setLockScreenChecked(boolean isChecked) {
        tgLockScreen.setChecked(isChecked);
        refreshBackgroundLocation();
    }

    @Override
    public void setShareLocationChecked(boolean checked) {
        tgShareLocationData.setChecked(checked);
    }

    @Override
    public void setWeatherAlertChecked(boolean checked) {
        tgWeatherAlert.setChecked(checked);
    }

    /**
     * Presenter-driven change. The manual flag is stored and passed on to the listener unchanged.
     */
    @Override
    public void onAddressChanged(Address address, boolean manual) {
        if (listener != null) {
            addressSelectedByUser = manual;
            listener.onAddressSelected(address, manual);
        }
    }

    /**
     * Hands the new address to the adapter's updateAddress.
     */
    @Override
    public void onAddressAdded(Address address) {
        addressAdapter.updateAddress(address);
    }

    @Override
    public void setWeatherSiteVisible(boolean visible) {
        if (visible) {
            frWeatherSite.setVisibility(View.VISIBLE);
        } else {
            frWeatherSite.setVisibility(View.GONE);
        }
    }

    /**
     * Re-evaluates the background-location row without allowing the request dialog.
     */
    @Override
    public void refreshBackgroundLocation() {
        updateBackgroundLocationVisibility(false);
    }

    /**
     * Shown only when the config offers the feature and background location is enabled. It does
     * nothing before the view is bound.
     */
    @Override
    public void updateBackgroundDetectVisibility() {
        if (rlBackgroundDetectLocation != null) {
            if (AppConfig.getInstance().isBackgroundDetectAvailable()
                    && AppSettings.getBackgroundSettings().isBackgroundLocationEnabled()) {
                this.rlBackgroundDetectLocation.setVisibility(View.VISIBLE);
            } else {
                this.rlBackgroundDetectLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when background location is enabled, at least one location-using feature
     * is active, the device runs Android 10 or later, and PermissionHelper does not report
     * background restriction. For example, enabled, lock screen supported, API 29 and not
     * restricted gives true. Below Android 10 it always returns false.
     */
    public boolean needsBackgroundLocationPermission() {
        boolean locationReadable = AppSettings.getBackgroundSettings().isBackgroundLocationEnabled()
                && (ImageUtils2.isLocationEnabled(getContext())
                || AppSettings.getBackgroundSettings().isBackgroundServiceEnabled()
                || isLockScreenAllowed()
                || AppSettings.getBackgroundSettings().isDailyNotificationEnabled()
                || isDailyWeatherNewsAllowed());

        if (!locationReadable) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return !PermissionHelper.isBackgroundRestricted(getContext());
        }

        return false;
    }

    /**
     * Update background location visibility,
     * show/hide the background icon as per current settings.
     *
     * @param showDialogBackground {@code true} whether to show the background location permission request,
     *                             {@code false} otherwise
     */
    public void updateBackgroundLocationVisibility(boolean showDialogBackground) {
        // All three conditions must hold; if any fails, the row is hidden and no dialog is
        // offered.
        if (needsBackgroundLocationPermission() && ImageUtils2.hasBackgroundLocationPermission(getContext())
                && AppSettings.getBackgroundSettings().isBackgroundLocationEnabled()) {
            frBackgroundLocation.setVisibility(View.VISIBLE);
            if (showDialogBackground)
                showDialogRequestBackgroundLocation();
        } else {
            frBackgroundLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Passes a refresh of the drawer on to the host listener.
     */
    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.refresh();
        }
    }

    /**
     * When any background feature is on, an option the config does not offer counts as needing a
     * request. For example, if the lock screen is unavailable, requestLockScreen is true whatever
     * the support status. If nothing that runs in the background is in use, the row is hidden, the
     * shown flag is reset, and the icon warning is cleared. Otherwise the result is decided once
     * per shown flag. If auto-start should be shown and is already enabled, the row hides and
     * SHOW_ICON_WARNING is posted. If it is not enabled, the row is shown and the icon warning is
     * cleared.
     */
    @Override
    public void updateAutoStartWarning() {
        boolean requestDailyBackground;
        boolean requestLockScreen;
        if (AppSettings.getBackgroundSettings().isAnyBackgroundEnabled(getContext())) {
            requestLockScreen = AppConfig.getInstance().isLockScreenAvailable() ? !isLockScreenAllowed() : true;
            requestDailyBackground = AppConfig.getInstance().isDailyNewsAvailable() ? !isDailyWeatherNewsAllowed() : true;
        } else {
            requestLockScreen = !isLockScreenAllowed();
            requestDailyBackground = !isDailyWeatherNewsAllowed();
        }

        if (!AppSettings.getBackgroundSettings().isBackgroundServiceEnabled()
                && !AppSettings.getBackgroundSettings().isDailyNotificationEnabled()
                && requestLockScreen
                && requestDailyBackground
                && !ImageUtils2.isLocationEnabled(getActivity())) {
            AppLogger.log("RETURN when do not any background running function have enabled");
            //hide the auto start warning
            if (rllAutoStartManager != null) {
                rllAutoStartManager.setVisibility(View.GONE);
            }
            autoStartWarningShown = false;
            EventBus.getDefault().post(new AppEventWrapper(AppEvent.HIDE_ICON_WARNING));
            return;
        }

        // Once a warning state is recorded, later calls keep it until one of the reset branches
        // clears the flag.
        if (autoStartWarningShown) {
            return;
        }

        // A row that is already visible is left alone, so repeated resumes do not post the event
        // again.
        if (rllAutoStartManager.getVisibility() == View.VISIBLE) {
            return;
        }

        if (AutoStartHelper.shouldShowAutoStart(getActivity())) {
            AppLogger.log("shouldShowEnableAutoStart");

            if (AutoStartHelper.isAutoStartEnabled(getActivity())) {
                rllAutoStartManager.setVisibility(View.GONE);
                autoStartWarningShown = true;
                EventBus.getDefault().post(new AppEventWrapper(AppEvent.SHOW_ICON_WARNING));
            } else {
                //show auto start warning
                rllAutoStartManager.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new AppEventWrapper(AppEvent.HIDE_ICON_WARNING));
            }
        } else {
            autoStartWarningShown = false;
            rllAutoStartManager.setVisibility(View.GONE);
            EventBus.getDefault().post(new AppEventWrapper(AppEvent.HIDE_ICON_WARNING));
        }
    }

    /**
     * Daily news counts as allowed when NewsHelper reports news enabled.
     */
    private boolean isDailyWeatherNewsAllowed() {
        return NewsHelper.isNewsEnabled(getContext());
    }

    /**
     * Changes visibility only when some background feature is on. Otherwise both rows keep their
     * current visibility.
     */
    @Override
    public void updateDailyAndLockVisibility() {
        boolean isBackgroundEnabled = AppSettings.getBackgroundSettings().isAnyBackgroundEnabled(getContext());
        if (isBackgroundEnabled) {
            llDailyWeatherNews.setVisibility(AppConfig.getInstance().isDailyNewsAvailable() ? View.VISIBLE : View.GONE);
            llLockScreen.setVisibility(AppConfig.getInstance().isLockScreenAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideRateIfNeeded() {
        // A static flag in MainModule decides this; when it is false, the rate row keeps whatever
        // visibility it has.
        if (MainModule.hideRate) {
            lnlRate.setVisibility(View.GONE);
        }
    }

    /**
     * Settings and permissions can change while the drawer is not in the foreground, for example
     * in system settings. So the warning and the background-location row are re-evaluated on each
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAutoStartWarning();
        refreshBackgroundLocation();
    }

    /**
     * Reads lock-screen support from the shared background settings; it needs no fragment state,
     * so it is static.
     */
    private static boolean isLockScreenAllowed() {
        return AppSettings.getBackgroundSettings().isLockScreenSupported();
    }
}
