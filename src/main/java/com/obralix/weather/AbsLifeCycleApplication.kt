/*
 * Tracks activity and process lifecycle events to decide when a usage session starts and ends, and
 * feeds that into ad gating and analytics. onCreate registers the application both as activity
 * lifecycle callbacks and as a process lifecycle observer. The per-activity callbacks keep a
 * started count, current and previous activity pairs, and created/resumed maps keyed by instance
 * hashCode; process ON_START and ON_STOP toggle the background flag. A session starts when
 * MainActivity is created with no earlier activity, or right after a full-screen notification
 * screen, while no open timestamp is set. It ends through endSession, either on ON_STOP with no
 * activities left or via DelayCheckEndSession after both tracked activities are destroyed.
 */
package com.obralix.weather

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads.AdsManager2
import app.base.EdgeToEdgeActivity
import app.core.CoreApplication
import app.coroutines.AppDispatchers
import app.di.AppServices
import app.lifecycle.DelayCheckEndSession
import app.lifecycle.DelayLogAppExit
import app.language.ContextInitializer
import app.notification2.reportNotificationPermission
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper
import app.state.AppState
import app.state.TestLogMode
import app.utils.CollectionUtils
import app.util3.FirebasePrefs
import app.util3.TestLogSettings
import app.wearable.CheckActiveNotificationsJob
import app.wearable.WearableHelper
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.ads.AdActivity
import com.google.gson.Gson
import com.gartevia.webhook.WebhookApi
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.firebase_events.models.EventConfigs
import com.obralix.firebase_events.models.TimeOpenAppEv
import com.obralix.firebase_events.models.UserPropertyEv
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("LogNotTimber")
abstract class AbsLifeCycleApplication : CoreApplication(), Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    private val TAG = "AbsLifeCycleApplication"

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; hasNoStartedActivity
     * treats zero or below as no visible activity.
     */
    private val startedActivityCount = AtomicInteger()
    /**
     * Instances that have paused or stopped and have not resumed or been destroyed since, keyed by
     * hashCode with the simple class name as value.
     */
    private val createdActivities = hashMapOf<Int, String>()
    private val resumedActivities = hashMapOf<Int, String>()

    /**
     * Pending DelayCheckEndSession job; it is cancelled before each relaunch, so only the latest
     * delayed check stays pending.
     */
    private var sessionJob: Job? = null
    /**
     * Last activity started or resumed, as simple class name and hashCode; it is cleared only when
     * that same MainActivity instance is destroyed.
     */
    private var currentActivity: Pair<String, Int>? = null
    /**
     * Last activity stopped; its class name decides whether a newly created MainActivity continues
     * the session.
     */
    private var previousActivity: Pair<String, Int>? = null
    /**
     * Set when a session starts, so the onActivityStarted that follows skips the
     * return-from-background check; that call then clears it.
     */
    private var skipNextStart = false
    private var inBackground = false
    fun isInBackground(): Boolean = inBackground
    var screenName: String? = null
    /**
     * Epoch millis of the session start, with 0 meaning no open session; saveAppOpenedTimestamp
     * mirrors it into "app_opened_timestamp" in "firebase_prefs".
     */
    @JvmField var appOpenedTimestamp: Long = 0L
    /**
     * Pending DelayLogAppExit job; each trackAppOpenDuration cancels the previous one before
     * scheduling a new one.
     */
    private var timeEventJob: Job? = null

    fun endSession() {
        inBackground = true
        // Must run before the timestamp is reset to 0, because the duration it schedules is
        // measured from that timestamp.
        trackAppOpenDuration()
        saveAppOpenedTimestamp(0)
        NotificationFullScreenActivity.pendingDeleteData.clear()
        // Cancelling first means only one CheckActiveNotificationsJob launched from here is active
        // at a time.
        WearableHelper.sharedJob?.cancel()
        WearableHelper.sharedJob = GlobalScope.launch(AppDispatchers.Default, block = CheckActiveNotificationsJob(this))
        Log.e(TAG, "END_SESSION!")
    }

    fun hasNoStartedActivity(): Boolean {
        return startedActivityCount.get() <= DEFAULT_STATE
    }

    // Updates whether app open ads may be shown
    fun updateAppOpenAdState(isOpen: Boolean) {
        // When isOpen is false but an activity is started and the current one is
        // NotificationFullScreenActivity, ads stay allowed only if that instance is not in
        // createdActivities. Example: instance 42 has been paused, so 42 is in the map and the
        // result is false; if it is resumed, 42 is absent and the result is true.
        var appOpenAllowed = isOpen
        if (!appOpenAllowed && !hasNoStartedActivity()) {
            if (currentActivity?.first == NotificationFullScreenActivity::class.java.simpleName) {
                appOpenAllowed = currentActivity?.second?.let {
                    !createdActivities.containsKey(it)
                } ?: true
            }
        }

        AdsManager2.get().setAppOpenAllowed(appOpenAllowed)
    }

    fun updateAdVisibility(activity: EdgeToEdgeActivity, isVisible: Boolean) {
        // A hide request counts only from the current activity, while a show request from any
        // activity is applied.
        if (currentActivity?.second == activity.hashCode() && !isVisible) {
            AdsManager2.get().setVisible(false)
        } else if (isVisible) {
            AdsManager2.get().setVisible(true)
        }
    }

    private fun recordActivityPaused(activity: Activity) {
        // Used on both pause and stop, so a stopped instance remains in the created map until it
        // resumes or is destroyed.
        createdActivities[activity.hashCode()] = activity::class.java.simpleName
        resumedActivities.remove(activity.hashCode())
    }

    override fun onCreate() {
        super.onCreate()
        // ProcessLifecycleOwner sends ON_START and ON_STOP for the whole process, separately from
        // the per-activity callbacks registered here.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initConfigs()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The activity list is captured when the event arrives; on ON_STOP an empty list ends the
        // session at once.
        val activities = ActivityUtils.getActivityList()
        Log.e(TAG, "onStateChanged, event = $event, activities = ${activities.size}")
        if (event == Lifecycle.Event.ON_START) {
            // A nonzero timestamp means a session is already open, so this ON_START is a return to
            // the foreground.
            if (appOpenedTimestamp > 0) {  // Resume app
                trackTimeOpenApp()
            }
            inBackground = false
            // Compares class names, not instances, so any MainActivity that was stopped and is
            // current again sends the return broadcast.
            if (previousActivity?.first == currentActivity?.first && currentActivity?.first == MainActivity::class.java.simpleName) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ACTION_ON_USER_RETURN_APP"))
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            inBackground = true
            AnalyticsHelper.flush()

            if (activities.isEmpty()) {
                endSession()
            }
            // After endSession both the field and the stored timestamp are 0, so this call
            // schedules nothing. Without endSession it replaces the pending exit log with an
            // updated duration.
            trackAppOpenDuration()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // One notification screen is matched by class reference and the other only by its simple
        // name string.
        val isContinueSession = previousActivity?.first == NotificationFullScreenActivity::class.java.simpleName ||
            previousActivity?.first == "TomorrowNotificationFullScreenActivity"
        // A session starts only on MainActivity, and only when there is no earlier activity or the
        // previous one was a notification screen, and no session is open.
        if (activity is MainActivity && (previousActivity == null || isContinueSession) && appOpenedTimestamp == 0L) {
            initConfigs()
            saveAppOpenedTimestamp(System.currentTimeMillis())
            AppServices.getInstance().getPreferencesHelper(this).run {
                // The default is -1, so the first stored session number is 0.
                val newSessionNumber = preferences.getInt("pref_session_number", -1) + 1
                putInt(newSessionNumber, "pref_session_number")
            }
            // The onActivityStarted for this MainActivity follows; the flag keeps it from also
            // running the return-from-background check.
            skipNextStart = true
            Log.e(TAG, "START_SESSION! -> Set appOpenedTimestamp = $appOpenedTimestamp")
            AppServices.getInstance().getPreferencesHelper(activity).run {
                val appOpenedCount = preferences.getInt("pref_app_opened_count", 0) + 1
                putInt(appOpenedCount, "pref_app_opened_count")
            }
            // Runs off the main thread, and reads the session number back from preferences rather
            // than from a local value.
            GlobalScope.launch(AppDispatchers.Default) {
                checkFirstInstallDays()
                val sessionNumber = AppServices.getInstance().getPreferencesHelper(this@AbsLifeCycleApplication)
                    .preferences.getInt("pref_session_number", -1)
                // get language
                var lang: String? = ContextInitializer.getLanguage(this@AbsLifeCycleApplication)
                // Both "auto" and a missing value fall back to the device default locale language.
                if ("auto" == lang) {
                    lang = null
                }
                if (lang == null) {
                    lang = Locale.getDefault().language
                }
                // get app version
                val sessionVersion = 71.toString()
                AnalyticsHelper.setUserProperty(UserPropertyEv("language", lang))
                AnalyticsHelper.setUserProperty(UserPropertyEv("app_version", sessionVersion))

                val context: Context = this@AbsLifeCycleApplication
                var isExactAlarmAllow = true
                val alarmManager = context.getSystemService(ALARM_SERVICE) as AlarmManager
                val isIgnoreBatteryOptimization =
                    BaseApplication.appContext?.applicationContext?.let { PermissionUtils.isBatteryOptimizationIgnored(it) } == true
                // canScheduleExactAlarms exists only from API 31, so earlier versions never count
                // as having an alarm issue.
                val isAlarmIssue = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()
                // Exact alarms are reported as not allowed only when they are denied and battery
                // optimization is not ignored. Example: API 33, exact alarms denied, optimization
                // ignored → reported as allowed.
                if (!isIgnoreBatteryOptimization && isAlarmIssue) {
                    isExactAlarmAllow = false
                }

                AnalyticsHelper.logPermission(AllowPermission.ALARM, isExactAlarmAllow)
                AnalyticsHelper.logPermission(AllowPermission.BATTERY_OPTIMIZATION, PermissionUtils.isBatteryOptimizationIgnored(context))
                AnalyticsHelper.logPermission(AllowPermission.POST_NOTIFICATION, PermissionUtils.isNotificationPermissionGranted(context))
                AnalyticsHelper.logPermission(AllowPermission.FULL_SCREEN_NOTIFICATION, PermissionUtils.canUseFullScreenIntent2(context))
                AnalyticsHelper.logPermission(AllowPermission.OVERLAY_PERMISSION, PermissionUtils.hasOverlayPermission(context))
                AnalyticsHelper.logPermission(AllowPermission.LOCATION, PermissionUtils.hasFineAndCoarseLocationPermission(context))
                AnalyticsHelper.logPermission(AllowPermission.LOCATION_BACKGROUND, PermissionUtils.hasBackgroundLocationPermission(context))
                reportNotificationPermission(context)
                // A session continued from a notification screen also logs the open-time event
                // here.
                if (isContinueSession) {
                    // Track time open app
                    trackTimeOpenApp()
                }
            }
        }

        // Keeps a single MainActivity: when another activity is already current, every other
        // MainActivity instance, matched by hashCode, is finished.
        if (activity is MainActivity && currentActivity != null) {
            val allActivities = ActivityUtils.getActivityList()
                .filterIsInstance<MainActivity>()

            allActivities.forEach { mainActivity ->
                if (mainActivity.hashCode() != activity.hashCode()) {
                    Log.e(TAG, "Finish MainActivity instance ${mainActivity.hashCode()}")
                    mainActivity.finish()
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount.getAndIncrement()
        currentActivity = Pair(activity::class.java.simpleName, activity.hashCode())
        Log.d(TAG, "onActivityStarted: ${activity::class.java.simpleName}, instance: ${activity.hashCode()}")

        // Runs the install-days check only on a return from background that did not just start a
        // session, and not for ad or full-screen notification activities.
        if (inBackground && !skipNextStart) {
            if (activity !is AdActivity && activity !is NotificationFullScreenActivity) {
                checkFirstInstallDays()
            }
        }
        skipNextStart = false
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = Pair(activity::class.java.simpleName, activity.hashCode())
        // Moves the instance from the created map to the resumed map, the reverse of
        // recordActivityPaused.
        resumedActivities[activity.hashCode()] = activity::class.java.simpleName
        createdActivities.remove(activity.hashCode())

        // Uses the application's sendBroadcast, not LocalBroadcastManager, when the ads library's
        // activity comes to the front.
        if (AdActivity::class.java.simpleName == currentActivity?.first) { // Check ad activity
            sendBroadcast(Intent("ACTION_ON_INTER_AD_OVERLAY"))
        }
        // Any resumed screen other than NotificationFullScreenActivity blocks app-open ads until
        // updateAppOpenAdState allows them again.
        if (currentActivity?.first ?: null != NotificationFullScreenActivity::class.java.simpleName) {
            AdsManager2.get().setAppOpenAllowed(false)
        }
        Log.i(TAG, "onActivityResumed: ${activity::class.java.simpleName}, instance: ${activity.hashCode()}")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(TAG, "onActivityPaused: ${activity::class.java.simpleName}, instance: ${activity.hashCode()}")
        recordActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount.getAndDecrement()
        // Paired with the increment in onActivityStarted; the stopped activity becomes
        // previousActivity for the next session-start decision.
        previousActivity = Pair(activity::class.java.simpleName, activity.hashCode())
        recordActivityPaused(activity)
        Log.d(TAG, "onActivityStopped: ${activity::class.java.simpleName}, instance: ${activity.hashCode()}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "onActivityDestroyed: ${activity::class.java.simpleName}, instance: ${activity.hashCode()}")
        createdActivities.remove(activity.hashCode())
        resumedActivities.remove(activity.hashCode())

        // Clears currentActivity only when the destroyed instance is the current MainActivity;
        // other activity types leave it set.
        if (activity::class.java.simpleName == MainActivity::class.java.simpleName && currentActivity?.second == activity.hashCode()) {
            currentActivity = null
        }
        if (previousActivity?.first == activity::class.java.simpleName && previousActivity?.second == activity.hashCode()) {
            previousActivity = null
        }

        // With neither tracked activity left, a delayed end-of-session check is scheduled in place
        // of any earlier one.
        if (currentActivity == null && previousActivity == null) {
            sessionJob?.cancel()
            sessionJob = GlobalScope.launch(block = DelayCheckEndSession(this))
        }
    }

    private fun initConfigs() {
        // Passes lambdas, so AppState reads the live application and appOpenedTimestamp when
        // invoked. This runs in onCreate and again at each session start.
        AppState.init(
            { this },
            { appOpenedTimestamp }
        )

        // Bot initialization
        FirebasePrefs.getFirebasePrefs(this).getString("bot_token", null)?.let { botToken ->
            FirebasePrefs.getFirebasePrefs(this).getString("chat_id", null)?.let { chatId ->
            }
        }

        // Webhook API initialization
        FirebasePrefs.getFirebasePrefs(this).getString("webhook_group_name", null)?.let { groupName ->
            FirebasePrefs.getFirebasePrefs(this).getString("webhook_user_name", null)?.let { userName ->
                FirebasePrefs.getFirebasePrefs(this).getString("webhook_password", null)?.let { password ->
                    WebhookApi.initialize(groupName, userName, password)
                }
            }
        }

        // Updating test log mode
        val testLogMode = FirebasePrefs.getFirebasePrefs(this).getString("test_log_mode", TestLogMode.NONE.name)
            .let { TestLogMode.valueOf(it ?: TestLogMode.NONE.name) }
        TestLogSettings.setTestLogMode(testLogMode)

        // Updating default event configs
        AppState.current?.invoke()?.let {
            // Leaves AnalyticsHelper.defaultConfigs unchanged when the key is missing or the JSON
            // fails to parse.
            val prefs = (it as Context).getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
            prefs.getString("event_config", null)?.let { eventConfigsJson ->
                try {
                    val eventConfigs = Gson().fromJson(eventConfigsJson, EventConfigs::class.java)
                    AnalyticsHelper.defaultConfigs = eventConfigs
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun trackAppOpenDuration() {
        // When the field is 0, restores the start time from preferences; a missing key (-1) maps
        // to 0, so no duration is logged.
        if (appOpenedTimestamp == 0L) {
            appOpenedTimestamp = getSharedPreferences("firebase_prefs", MODE_PRIVATE).getLong(
                "app_opened_timestamp",
                -1L
            ).let {
                if (it != -1L) it
                else 0L
            }
        }
        // Logs only with a start time and a non-empty screenName. Example: a start 90,500 ms ago
        // gives 90 seconds after integer division.
        if (appOpenedTimestamp != 0L && screenName?.isNotEmpty() == true) {
            val appOpenDuration = ((System.currentTimeMillis() - appOpenedTimestamp) / 1000).toInt()
            val screenName = this.screenName ?: ""

            timeEventJob?.cancel()
            timeEventJob = GlobalScope.launch(block = DelayLogAppExit(appOpenDuration, screenName))
        }
    }


    private fun trackTimeOpenApp() {
        val now = System.currentTimeMillis()
        val prefs = applicationContext.getSharedPreferences("firebase_prefs", MODE_PRIVATE)
        val lastSavedTime = prefs.getLong("last_time_open_app", 0)

        // Records the current hour, the hour of the previous open and the minutes between them.
        // Example: previous 10:15, now 12:45 → "12", "10", "150"; on the first call the last two
        // are empty strings.
        val currentHourOfDay = CollectionUtils.getDateTime(now, "HH").toIntOrNull() ?: 0
        var lastTimeOpenedApp: Int? = null
        var timeFromLastTimeOpened: Long? = null
        if (lastSavedTime != 0L) {
            lastTimeOpenedApp = CollectionUtils.getDateTime(lastSavedTime, "HH").toIntOrNull()
            timeFromLastTimeOpened = (now - lastSavedTime) / (60 * 1000) // get minute
        }

        val timeOpenAppEv = TimeOpenAppEv(
            currentHourOfDay.toString(),
            lastTimeOpenedApp?.toString() ?: "",
            timeFromLastTimeOpened?.toString() ?: ""
        )
        AnalyticsHelper.logEvent(
            "time_open_app_ev",
            timeOpenAppEv.toBundle(),
            AnalyticsHelper.defaultConfigs.timeOpenAppEvEnable
        )

        // Saving now after logging makes the next call measure from this open.
        applicationContext.getSharedPreferences("firebase_prefs", MODE_PRIVATE).edit {
            putLong("last_time_open_app", now)
        }
    }

    private fun checkFirstInstallDays() {
        // Uses the PackageInfoFlags overload on API 33 and above and the int-flag overload below.
        // A failed lookup falls back to now, so diff is about zero and the day count is skipped.
        val firstInstallTime = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            System.currentTimeMillis()
        }

        val dayInMillis = TimeUnit.DAYS.toMillis(1)
        val diff = System.currentTimeMillis() - firstInstallTime
        if (diff > 0) {
            val days = diff / dayInMillis
        }
    }

    private fun saveAppOpenedTimestamp(timestamp: Long) {
        // Keeps the field and the stored value equal; passing 0 closes the session in both.
        appOpenedTimestamp = timestamp
        applicationContext.getSharedPreferences("firebase_prefs", MODE_PRIVATE).edit {
            putLong("app_opened_timestamp", timestamp)
        }
    }

    companion object {
        /**
         * Threshold for hasNoStartedActivity; a started count at or below it means no activity is
         * started.
         */
        private const val DEFAULT_STATE = 0
    }
}
