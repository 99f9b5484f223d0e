/*
 * Binds the test_settings layout: a LinearLayout root holding a Toolbar, twelve SwitchCompat
 * toggles, fourteen LinearLayout rows and six TextViews. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up all thirty-three ids in the same order as the
 * constructor's parameters, and constructs the object only after every lookup succeeds. The first
 * missing id stops the search and is thrown as a NullPointerException carrying its resource name.
 * getTextConsentRegionSelection hands out tvConsentGeography under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class TestSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout llAction;

    /**
     * The twelve SwitchCompat fields, from here through swLogDetectLocationFailed, are bound only
     * by id and type. The binding sets no checked state or listener, so their initial state comes
     * from the layout.
     */
    @NonNull
    public final SwitchCompat swTestNotification;

    @NonNull
    public final SwitchCompat swCacheOpa;

    @NonNull
    public final SwitchCompat swBackgroundLocation;

    @NonNull
    public final SwitchCompat swTestAirQuality;

    @NonNull
    public final SwitchCompat swDailyNews;

    @NonNull
    public final SwitchCompat swLockscreen;

    @NonNull
    public final SwitchCompat swWeatherWarningTestMode;

    @NonNull
    public final SwitchCompat swDailyNotifyFullScreen;

    @NonNull
    public final SwitchCompat swTomorrowNotifyFullScreen;

    @NonNull
    public final SwitchCompat swWidgetBackgroundTestMode;

    @NonNull
    public final SwitchCompat swCustomOrientationLayout;

    @NonNull
    public final SwitchCompat swLogDetectLocationFailed;

    /**
     * The LinearLayout fields from here through llOpenFullScreenConfigScreen each require a
     * LinearLayout or subclass under their id. tvConsentGeography, declared among them, is a
     * TextView.
     */
    @NonNull
    public final LinearLayout llMultiAction;

    @NonNull
    public final LinearLayout llSettings;

    @NonNull
    public final LinearLayout llThreshold;

    /**
     * Also returned by getTextConsentRegionSelection; both give the same TextView object.
     */
    @NonNull
    public final TextView tvConsentGeography;

    @NonNull
    public final LinearLayout llConsentGeography;

    @NonNull
    public final LinearLayout llOptions;

    @NonNull
    public final LinearLayout llDialog;

    @NonNull
    public final LinearLayout llConfig;

    @NonNull
    public final LinearLayout llQuickAction;

    @NonNull
    public final LinearLayout llPicker;

    @NonNull
    public final LinearLayout llToolbarAction;

    @NonNull
    public final LinearLayout llTheme;

    @NonNull
    public final LinearLayout llDebug;

    @NonNull
    public final LinearLayout llOpenFullScreenConfigScreen;

    /**
     * The binding writes no text into the five TextViews from here on; their initial content comes
     * from the layout.
     */
    @NonNull
    public final TextView tvWebhookInfo;

    @NonNull
    public final TextView tvInterFreqCap;

    @NonNull
    public final TextView tvOpaFreqCap;

    @NonNull
    public final TextView tvScheduleAround;

    @NonNull
    public final TextView tvWaitingLoadOpa;

    /**
     * Private, and the argument order matches both the field order and the lookup order in bind.
     * Adding or removing a view therefore means changing the fields, this constructor and bind
     * together.
     */
    private TestSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout llAction, @NonNull SwitchCompat swTestNotification, @NonNull SwitchCompat swCacheOpa, @NonNull SwitchCompat swBackgroundLocation, @NonNull SwitchCompat swTestAirQuality, @NonNull SwitchCompat swDailyNews, @NonNull SwitchCompat swLockscreen, @NonNull SwitchCompat swWeatherWarningTestMode, @NonNull SwitchCompat swDailyNotifyFullScreen, @NonNull SwitchCompat swTomorrowNotifyFullScreen, @NonNull SwitchCompat swWidgetBackgroundTestMode, @NonNull SwitchCompat swCustomOrientationLayout, @NonNull SwitchCompat swLogDetectLocationFailed, @NonNull LinearLayout llMultiAction, @NonNull LinearLayout llSettings, @NonNull LinearLayout llThreshold, @NonNull TextView tvConsentGeography, @NonNull LinearLayout llConsentGeography, @NonNull LinearLayout llOptions, @NonNull LinearLayout llDialog, @NonNull LinearLayout llConfig, @NonNull LinearLayout llQuickAction, @NonNull LinearLayout llPicker, @NonNull LinearLayout llToolbarAction, @NonNull LinearLayout llTheme, @NonNull LinearLayout llDebug, @NonNull LinearLayout llOpenFullScreenConfigScreen, @NonNull TextView tvWebhookInfo, @NonNull TextView tvInterFreqCap, @NonNull TextView tvOpaFreqCap, @NonNull TextView tvScheduleAround, @NonNull TextView tvWaitingLoadOpa) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.llAction = llAction;
        this.swTestNotification = swTestNotification;
        this.swCacheOpa = swCacheOpa;
        this.swBackgroundLocation = swBackgroundLocation;
        this.swTestAirQuality = swTestAirQuality;
        this.swDailyNews = swDailyNews;
        this.swLockscreen = swLockscreen;
        this.swWeatherWarningTestMode = swWeatherWarningTestMode;
        this.swDailyNotifyFullScreen = swDailyNotifyFullScreen;
        this.swTomorrowNotifyFullScreen = swTomorrowNotifyFullScreen;
        this.swWidgetBackgroundTestMode = swWidgetBackgroundTestMode;
        this.swCustomOrientationLayout = swCustomOrientationLayout;
        this.swLogDetectLocationFailed = swLogDetectLocationFailed;
        this.llMultiAction = llMultiAction;
        this.llSettings = llSettings;
        this.llThreshold = llThreshold;
        this.tvConsentGeography = tvConsentGeography;
        this.llConsentGeography = llConsentGeography;
        this.llOptions = llOptions;
        this.llDialog = llDialog;
        this.llConfig = llConfig;
        this.llQuickAction = llQuickAction;
        this.llPicker = llPicker;
        this.llToolbarAction = llToolbarAction;
        this.llTheme = llTheme;
        this.llDebug = llDebug;
        this.llOpenFullScreenConfigScreen = llOpenFullScreenConfigScreen;
        this.tvWebhookInfo = tvWebhookInfo;
        this.tvInterFreqCap = tvInterFreqCap;
        this.tvOpaFreqCap = tvOpaFreqCap;
        this.tvScheduleAround = tvScheduleAround;
        this.tvWaitingLoadOpa = tvWaitingLoadOpa;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no container layout params
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent supplies layout params, while attachment happens only through the
        // explicit addView. That call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.test_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break leaves it on the first missing view. If toolbar
        // and ll_action exist but sw_test_notification does not, the block exits after three
        // lookups with id equal to R.id.sw_test_notification, and the other thirty ids are never
        // searched.
        missingId: {
            id = R.id.toolbar;
            // The androidx Toolbar class is required. A framework Toolbar or any other view under
            // this id fails the assignment with ClassCastException rather than the missing-view
            // error.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.ll_action;
            LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }
            id = R.id.sw_test_notification;
            // Each switch lookup requires a SwitchCompat or a subclass under its id, because the
            // generic result is cast when it is assigned.
            SwitchCompat swTestNotification = ViewBindings.findChildViewById(rootView, id);
            if (swTestNotification == null) {
                break missingId;
            }
            id = R.id.sw_cache_opa;
            SwitchCompat swCacheOpa = ViewBindings.findChildViewById(rootView, id);
            if (swCacheOpa == null) {
                break missingId;
            }
            id = R.id.sw_background_location;
            SwitchCompat swBackgroundLocation = ViewBindings.findChildViewById(rootView, id);
            if (swBackgroundLocation == null) {
                break missingId;
            }
            id = R.id.sw_test_air_quality;
            SwitchCompat swTestAirQuality = ViewBindings.findChildViewById(rootView, id);
            if (swTestAirQuality == null) {
                break missingId;
            }
            id = R.id.sw_daily_news;
            SwitchCompat swDailyNews = ViewBindings.findChildViewById(rootView, id);
            if (swDailyNews == null) {
                break missingId;
            }
            id = R.id.sw_lockscreen;
            SwitchCompat swLockscreen = ViewBindings.findChildViewById(rootView, id);
            if (swLockscreen == null) {
                break missingId;
            }
            id = R.id.sw_weather_warning_test_mode;
            SwitchCompat swWeatherWarningTestMode = ViewBindings.findChildViewById(rootView, id);
            if (swWeatherWarningTestMode == null) {
                break missingId;
            }
            id = R.id.sw_daily_notify_full_screen;
            SwitchCompat swDailyNotifyFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (swDailyNotifyFullScreen == null) {
                break missingId;
            }
            id = R.id.sw_tomorrow_notify_full_screen;
            SwitchCompat swTomorrowNotifyFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (swTomorrowNotifyFullScreen == null) {
                break missingId;
            }
            id = R.id.sw_widget_background_test_mode;
            SwitchCompat swWidgetBackgroundTestMode = ViewBindings.findChildViewById(rootView, id);
            if (swWidgetBackgroundTestMode == null) {
                break missingId;
            }
            id = R.id.sw_custom_orientation_layout;
            SwitchCompat swCustomOrientationLayout = ViewBindings.findChildViewById(rootView, id);
            if (swCustomOrientationLayout == null) {
                break missingId;
            }
            id = R.id.sw_log_detect_location_failed;
            SwitchCompat swLogDetectLocationFailed = ViewBindings.findChildViewById(rootView, id);
            if (swLogDetectLocationFailed == null) {
                break missingId;
            }
            id = R.id.ll_multi_action;
            LinearLayout llMultiAction = ViewBindings.findChildViewById(rootView, id);
            if (llMultiAction == null) {
                break missingId;
            }
            id = R.id.ll_settings;
            LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
            if (llSettings == null) {
                break missingId;
            }
            id = R.id.ll_threshold;
            LinearLayout llThreshold = ViewBindings.findChildViewById(rootView, id);
            if (llThreshold == null) {
                break missingId;
            }
            // This id is searched before ll_consent_geography, so if both are absent the exception
            // names tv_consent_geography.
            id = R.id.tv_consent_geography;
            TextView tvConsentGeography = ViewBindings.findChildViewById(rootView, id);
            if (tvConsentGeography == null) {
                break missingId;
            }
            id = R.id.ll_consent_geography;
            LinearLayout llConsentGeography = ViewBindings.findChildViewById(rootView, id);
            if (llConsentGeography == null) {
                break missingId;
            }
            id = R.id.ll_options;
            LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
            if (llOptions == null) {
                break missingId;
            }
            id = R.id.ll_dialog;
            LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
            if (llDialog == null) {
                break missingId;
            }
            id = R.id.ll_config;
            LinearLayout llConfig = ViewBindings.findChildViewById(rootView, id);
            if (llConfig == null) {
                break missingId;
            }
            id = R.id.ll_quick_action;
            LinearLayout llQuickAction = ViewBindings.findChildViewById(rootView, id);
            if (llQuickAction == null) {
                break missingId;
            }
            id = R.id.ll_picker;
            LinearLayout llPicker = ViewBindings.findChildViewById(rootView, id);
            if (llPicker == null) {
                break missingId;
            }
            id = R.id.ll_toolbar_action;
            LinearLayout llToolbarAction = ViewBindings.findChildViewById(rootView, id);
            if (llToolbarAction == null) {
                break missingId;
            }
            id = R.id.ll_theme;
            LinearLayout llTheme = ViewBindings.findChildViewById(rootView, id);
            if (llTheme == null) {
                break missingId;
            }
            id = R.id.ll_debug;
            LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
            if (llDebug == null) {
                break missingId;
            }
            id = R.id.ll_open_full_screen_config_screen;
            LinearLayout llOpenFullScreenConfigScreen = ViewBindings.findChildViewById(rootView, id);
            if (llOpenFullScreenConfigScreen == null) {
                break missingId;
            }
            id = R.id.tv_webhook_info;
            TextView tvWebhookInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvWebhookInfo == null) {
                break missingId;
            }
            id = R.id.tv_inter_freq_cap;
            TextView tvInterFreqCap = ViewBindings.findChildViewById(rootView, id);
            if (tvInterFreqCap == null) {
                break missingId;
            }
            id = R.id.tv_opa_freq_cap;
            TextView tvOpaFreqCap = ViewBindings.findChildViewById(rootView, id);
            if (tvOpaFreqCap == null) {
                break missingId;
            }
            id = R.id.tv_schedule_around;
            TextView tvScheduleAround = ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleAround == null) {
                break missingId;
            }
            id = R.id.tv_waiting_load_opa;
            TextView tvWaitingLoadOpa = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitingLoadOpa == null) {
                break missingId;
            }
            // Reached only after all thirty-three checks pass. The cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new TestSettingsBinding((LinearLayout) rootView, toolbar, llAction, swTestNotification, swCacheOpa, swBackgroundLocation, swTestAirQuality, swDailyNews, swLockscreen, swWeatherWarningTestMode, swDailyNotifyFullScreen, swTomorrowNotifyFullScreen, swWidgetBackgroundTestMode, swCustomOrientationLayout, swLogDetectLocationFailed, llMultiAction, llSettings, llThreshold, tvConsentGeography, llConsentGeography, llOptions, llDialog, llConfig, llQuickAction, llPicker, llToolbarAction, llTheme, llDebug, llOpenFullScreenConfigScreen, tvWebhookInfo, tvInterFreqCap, tvOpaFreqCap, tvScheduleAround, tvWaitingLoadOpa);
        }
        // The id left by the break is expanded into its full resource name, for example one ending
        // in id/sw_test_notification, and appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the tvConsentGeography field itself with no lookup, so changes made through either
     * name act on the same view.
     */
    public TextView getTextConsentRegionSelection() { return tvConsentGeography; }
}
