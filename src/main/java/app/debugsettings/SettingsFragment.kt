/*
 * Builds a debug settings screen whose switches, rows and text views read and show stored
 * preference values. onCreateView inflates the binding, and onViewCreated then seeds each switch
 * from a boolean preference with its own default. It also attaches listener objects to the
 * switches and rows, and fills the text views from PreferenceReader, OpaTimings and FirebasePrefs.
 * The update helpers turn stored millisecond values into whole seconds or minutes for display.
 * showFrequencyCapDialog offers preset second values in a single-choice dialog, and
 * restartAfterConfigChange posts a delayed task on the main-thread handler. Every other method
 * reads mBinding, so none may run before onCreateView has assigned it.
 */
package app.debugsettings

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.base.TrackedFragment
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.setVisible
import app.utils.PreferenceReader
import app.ui.binding.TestSettingsBinding
import app.util3.FirebasePrefs
import com.blankj.utilcode.util.ToastUtils

class SettingsFragment : TrackedFragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: TestSettingsBinding
    val binding: TestSettingsBinding get() = mBinding
    /**
     * Bound to the main looper, so runnables posted by restartAfterConfigChange run on the UI
     * thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val handler: Handler get() = mainHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching; the fragment framework attaches the
        // returned root itself.
        this.mBinding = TestSettingsBinding.inflate(inflater, null, false)
        return mBinding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener receives this fragment so it can call back into its public helpers; where
        // a listener takes a second argument, 0 is passed.
        mBinding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 0))
        mBinding.llAction.setOnClickListener(ActionClickListener(this, 0))
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire the listener.
        mBinding.swTestNotification.setChecked(PreferenceReader.getBoolean(context, "test_notification_enable", false))
        mBinding.swTestNotification.setOnCheckedChangeListener(TestNotificationListener(this))
        // Keys are built by prefixing "test_", giving for example "test_cache_opa".
        mBinding.swCacheOpa.setChecked(PreferenceReader.getBoolean(context, "test_" + "cache_opa", false))
        mBinding.swCacheOpa.setOnCheckedChangeListener(CacheOpaToggleListener(this, 0))
        mBinding.swBackgroundLocation.setChecked(PreferenceReader.getBoolean(context, "test_" + "enable_background_location", false))
        mBinding.swBackgroundLocation.setOnCheckedChangeListener(BackgroundLocationToggleListener(this, 0))
        mBinding.swTestAirQuality.setChecked(PreferenceReader.getBoolean(context, "ENABLE_TEST_AIR_QUALITY", false))
        mBinding.swTestAirQuality.setOnCheckedChangeListener(AirQualityToggleListener(this, 0))
        // This default is true, so an unset preference shows the switch on, as with lockscreen and
        // both full-screen switches.
        mBinding.swDailyNews.setChecked(
            PreferenceReader.getBoolean(
                context,
                "test_" + "enable_daily_news",
                true)
        )
        mBinding.swDailyNews.setOnCheckedChangeListener(DailyNewsToggleListener(this))


        mBinding.swLockscreen.setChecked(PreferenceReader.getBoolean(context, "test_" + "enable_lockscreen", true))
        mBinding.swLockscreen.setOnCheckedChangeListener(LockscreenToggleListener(this))
        mBinding.swWeatherWarningTestMode.setChecked(PreferenceReader.getBoolean(context, "enable_weather_warning_test_mode", false))
        mBinding.swWeatherWarningTestMode.setOnCheckedChangeListener(WarningTestModeListener(this))
        mBinding.swDailyNotifyFullScreen.setChecked(PreferenceReader.getBoolean(context, "test_" + "daily_notify_full_screen_enable", true))
        mBinding.swDailyNotifyFullScreen.setOnCheckedChangeListener(DailyNotifyTestListener(this))
        mBinding.swTomorrowNotifyFullScreen.setChecked(PreferenceReader.getBoolean(context, "test_" + "tomorrow_notify_full_screen_enable", true))
        mBinding.swTomorrowNotifyFullScreen.setOnCheckedChangeListener(TestToggleListener(this, 0))
        mBinding.swWidgetBackgroundTestMode.setChecked(PreferenceReader.getBoolean(context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false))
        mBinding.swWidgetBackgroundTestMode.setOnCheckedChangeListener(WidgetBackgroundTestListener(this))
        mBinding.swCustomOrientationLayout.setChecked(PreferenceReader.getBoolean(context, "enable_custom_orientation_layout", false))
        mBinding.swCustomOrientationLayout.setOnCheckedChangeListener(CheckChangeListener(this, 0))
        mBinding.swLogDetectLocationFailed.setChecked(PreferenceReader.getBoolean(context, "test_" + "log_event_detect_location_failed", false))
        mBinding.swLogDetectLocationFailed.setOnCheckedChangeListener(WeatherLogToggleListener(this))
        mBinding.llMultiAction.setOnClickListener(MultiActionClickListener(this, 0))
        mBinding.llSettings.setOnClickListener(SettingsClickListener(this, 0))
        mBinding.llThreshold.setOnClickListener(ThresholdClickListener(this, 0))
        // A stored 1, which is also the default when the key is unset, shows EEA; any other value
        // shows NOT_EEA.
        val b = PreferenceReader.getInt(context, "ConsentDebugGeography", 1) == 1
        mBinding.tvConsentGeography.setText(if (b) "GEOGRAPHY_EEA" else "GEOGRAPHY_NOT_EEA")
        mBinding.llConsentGeography.setOnClickListener(ActionClickListener3(this, 0))
        // The labels are filled once here, after the listeners are wired; the same helpers can be
        // called again when a value changes.
        updateInterIntervalText()
        updateOpaCapText()
        updateInterstitialCapText()
        mBinding.llOptions.setOnClickListener(DialogClickListener3(this, 0))
        mBinding.llDialog.setOnClickListener(DialogClickListener(this, 0))
        mBinding.llConfig.setOnClickListener(ConfigClickListener(this, 0))
        mBinding.llQuickAction.setOnClickListener(ActionClickListener2(this, 0))
        mBinding.llPicker.setOnClickListener(DialogClickListener2(this, 0))
        updateScheduleAroundText()
        mBinding.llToolbarAction.setOnClickListener(ToolbarClickListener(this, 0))
        mBinding.llTheme.setOnClickListener(ThemeClickListener(this, 0))
        mBinding.llDebug.setOnClickListener(DebugClickListener(this, 0))
        // The row is made visible and clickable only on API 34 or newer; on older versions it
        // keeps its layout visibility and has no listener.
        if (Build.VERSION.SDK_INT >= 34) {
            mBinding.llOpenFullScreenConfigScreen.setVisible()
            mBinding.llOpenFullScreenConfigScreen.setOnClickListener(ToolbarClickHandler(this, 0))
        }
        // Each webhook value falls back to "Not set" when it is null or empty, so a stored "" also
        // shows "Not set".
        val firebasePrefs = FirebasePrefs.getFirebasePrefs(requireContext())
        val string =
            firebasePrefs.getString("webhook_group_name", null)?.takeIf { obj: String -> obj.isNotEmpty() } ?: "Not set"
        val a2 = FirebasePrefs.getFirebasePrefs(requireContext()).getString("webhook_user_name", null)
        val string1 = a2?.takeIf { obj: String -> obj.isNotEmpty() } ?: "Not set"
        val firebasePrefs1 = FirebasePrefs.getFirebasePrefs(requireContext())
        val string2 =
            firebasePrefs1.getString("webhook_password", null)?.takeIf { obj: String -> obj.isNotEmpty() } ?: "Not set"
        mBinding.tvWebhookInfo.setText("GroupName: " + string + "\nUserName: " + string1 + "\nPassword: " + string2)
    }

    /**
     * Shows a toast, then schedules TaskRunnable to run 2000 ms later.
     */
    fun restartAfterConfigChange() {
        ToastUtils.showLong("App sẽ khởi động lại sau 2s để apply config mới")
        // A null token clears every pending callback and message, so repeated calls keep only the
        // latest 2-second task.
        this.mainHandler.removeCallbacksAndMessages(null)
        this.mainHandler.postDelayed(TaskRunnable(this, 0), 2000L)
    }

    /**
     * The stored value is in milliseconds, default 0; integer division truncates, so 1500 shows "1
     * seconds".
     */
    fun updateInterstitialCapText() {
        val c = PreferenceReader.getLong(context, "test_freq_cap_inter_in_ms", 0L)
        mBinding.tvInterFreqCap.setText((c / 1000).toString() + " seconds")
    }

    /**
     * OpaTimings supplies milliseconds, which are truncated to whole seconds for display.
     */
    fun updateOpaCapText() {
        mBinding.tvOpaFreqCap.setText((OpaTimings.getFreqCapOpaInMs(context) / 1000).toString() + " seconds")
    }

    /**
     * With the default of 300000 ms this shows 300000/60000 = 5, i.e. "5 minutes"; 90000 ms shows
     * "1 minutes".
     */
    fun updateScheduleAroundText() {
        val c = PreferenceReader.getLong(context, "test_" + "schedule_around_ms", 300000L)
        mBinding.tvScheduleAround.setText((c / 60000).toString() + " minutes")
    }

    fun updateInterIntervalText() {
        mBinding.tvWaitingLoadOpa.setText((OpaTimings.getWaitingLoadOpaInMs(context) / 1000).toString() + " seconds")
    }

    /**
     * Does nothing when the fragment has no activity; otherwise builds and shows the dialog.
     */
    fun showFrequencyCapDialog(isOpa: Boolean) {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            val list = listOf(
                0,
                1,
                2,
                5,
                10,
                15,
                30,
                60,
                10000
            )
            // Reads the current cap in whole seconds from the source chosen by isOpa.
            val seconds = if (isOpa) OpaTimings.getFreqCapOpaInMs(context) / 1000 else (PreferenceReader.getLong(
                context,
                "test_freq_cap_inter_in_ms",
                0L
            )) / 1000
            // The Long is narrowed to Int for the lookup; a value not in the list, such as 3 or
            // 4500 ms giving 4, yields -1.
            val indexOf = list.indexOf(seconds.toInt())
            val builder =
                AlertDialog2.Builder(activity)
            // Neither back presses, outside touches nor the buttons close the dialog by
            // themselves; closing is left to the callbacks.
            builder.cancelable(false)
            builder.autoDismiss(false)
            builder.title("Giới hạn thời gian giữa 2 lần hiển thị ${if (isOpa) "OPA" else "Inter in-app"} (seconds)")
            builder.items(list)
            builder.itemsCallbackSingleChoice(indexOf, DialogDismissListener())
            builder.negativeText("Cancel")
            builder.positiveText("Apply")
            // The listener receives the same list that backs the items, so the selection refers to
            // the values shown.
            builder.onPositive(
                FreqCapDialogListener(
                    list,
                    isOpa,
                    activity,
                    this
                )
            )
            builder.show()
        }
    }
}
