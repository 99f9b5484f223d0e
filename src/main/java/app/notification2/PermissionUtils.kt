package app.notification2

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.compat.NotificationSettingsChecker
import onboarding.PermissionRequester
import androidx.core.content.ContextCompat
import app.debugsettings.LocationPermissionAction
import app.debugsettings.MainLifecycleAction
import app.di.AppServices
import androidx.activity.result.ActivityResultLauncher
import app.utils.CollectionUtils as LocationUtils
import logging.AppLogger
import app.search.LazyProvider
import app.state.recordPermission
import com.obralix.firebase_events.models.AllowPermission

/**
 * Request codes matched in checkPermissionResultAndLogEvents. 101 to 106 must stay equal to the
 * literals in its accepted-code list.
 */
private val REQUEST_FULL_SCREEN_INTENT = 1104
private val REQUEST_OVERLAY_PERMISSION = 101
private val REQUEST_LOCATION = 102
private val REQUEST_LOCATION_BACKGROUND = 103
private val REQUEST_NOTIFICATION = 104
private val REQUEST_SCHEDULED_NOTIFICATION = 105
private val REQUEST_BATTERY_OPTIMIZATIONS = 106
private val REQUEST_ENABLE_LOCATION_ON_GOOGLE_API = 1101

object PermissionUtils {

    /**
     * Records which request was launched through an ActivityResultLauncher so its result can still be
     * matched. -1 means none is pending, and PermissionClickListener resets it after logging.
     */
    @JvmField
    var pendingRequestCode = -1
    /**
     * A HashSet, so a listener added twice is still notified once per result.
     */
    val listeners = HashSet<PermissionListener>()
    fun addPermissionListener(listener: PermissionListener) = listeners.add(listener)
    fun removePermissionListener(listener: PermissionListener) = listeners.remove(listener)
    fun registerListener(listener: PermissionListener) = addPermissionListener(listener)
    fun unregisterListener(listener: PermissionListener) = removePermissionListener(listener)

    fun isNotificationPermissionGranted(context: Context): Boolean {
        // From Android 13 the runtime permission decides. Earlier versions have no
        // POST_NOTIFICATIONS, so the app-level notification setting is checked instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check using ContextCompatHelper
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Check if notifications are enabled for pre-Android 13
            NotificationSettingsChecker(context).areNotificationsEnabled()
        }
    }

    /** The names the screens and notifiers call the two checks by; no context means not granted. */
    fun hasNotificationPermission(context: Context?): Boolean = context != null && isNotificationPermissionGranted(context)
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean = context != null && hasFineAndCoarseLocationPermission(context)
    @JvmStatic fun hasFullLocationPermission(context: Context): Boolean = hasFineAndCoarseLocationPermission(context)

    fun hasBackgroundLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check if fine and coarse location permission is granted
     */
    @TargetApi(Build.VERSION_CODES.M)
    @JvmStatic
    fun hasFineAndCoarseLocationPermission(context: Context): Boolean {
        // Both must be granted, so coarse (approximate) location alone returns false.
        val hasFinePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val hasCoarsePermission =
            (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
        return hasFinePermission == PackageManager.PERMISSION_GRANTED && hasCoarsePermission == PackageManager.PERMISSION_GRANTED
    }

    /*
    Checks if the app has the granted the USE_FULL_SCREEN_INTENT permission
     */
    fun canUseFullScreenIntent2(context: Context): Boolean {
        // Before Android 14 full-screen intents need no user grant, so this reports true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.canUseFullScreenIntent()
        } else true
    }

    /** Whether the app may draw over other apps (the lock-screen weather needs it). */
    @JvmStatic
    fun canDrawOverlays(context: Context?): Boolean = hasOverlayPermission(context)
    fun hasBackgroundLocation(context: Context): Boolean = hasBackgroundLocationPermission(context)
    fun canUseFullScreenIntent(context: Context): Boolean = canUseFullScreenIntent2(context)
    fun isIgnoringBatteryOptimizations(context: Context): Boolean = isBatteryOptimizationIgnored(context)
    fun openAppSettings(context: Context) = openAppDetailsSettings(context, null, -1)
    fun openSettings(context: Context) = openAppSettings(context)
    /** The task dialogs' "enable" opens the app settings, as their Kotlin click listener does. */
    @JvmStatic fun requestEnable(activity: FragmentActivity) = openSettings(activity)
    /** A settings screen for [requestCode] returned (any [resultCode]): logs whether the permission is granted now. */
    fun onPermissionResult(activity: com.obralix.weather.ui.main.MainActivity, requestCode: Int, resultCode: Int) =
        checkPermissionResultAndLogEvents(activity, activity.currentScreenName, requestCode)
    fun handlePermissionResult(context: Context, screenName: String, requestCode: Int) = checkPermissionResultAndLogEvents(context, screenName, requestCode)

    @TargetApi(Build.VERSION_CODES.M)
    @JvmStatic
    fun hasOverlayPermission(context: Context?): Boolean {
        // Below Android 6 overlays are granted at install time.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * Use this function to trigger action after app return from permission setting screen.
     * For ex: After open setting screen for user permit overlay permission -> do something
     * */
    fun checkPermissionResultAndLogEvents(context: Context, screenName: String, requestCode: Int) {
        // A code outside this list falls back to pendingRequestCode. 107 passes this check but
        // matches no branch below, so nothing is logged for it.
        val isValidRequest =
            (requestCode in intArrayOf(REQUEST_FULL_SCREEN_INTENT, 101, 102, 103, 104, 105, 106, 107))
        val requestCode = if (isValidRequest) requestCode else pendingRequestCode
        AppLogger.debug("checkPermissionResultAndLogEvents: Check result of requestCode $requestCode")

        val checkAndLog = PermissionClickListener(screenName)

        // Each branch pairs a supplier that reports the current grant state with the
        // AllowPermission title to log. An unmatched code, including -1, does nothing.
        when (requestCode) {
            REQUEST_FULL_SCREEN_INTENT -> checkAndLog(PermissionWorkerSupplier(context, 0), AllowPermission.FULL_SCREEN_NOTIFICATION.title)

            REQUEST_OVERLAY_PERMISSION -> checkAndLog(OverlayPermissionStep(context, 0), AllowPermission.OVERLAY_PERMISSION.title)

            REQUEST_LOCATION -> {
                // For location, the grant state is also recorded on the AllowPermission before the
                // click event is logged.
                val isGranted = hasFineAndCoarseLocationPermission(context)
                val permission = AllowPermission.LOCATION
                permission.recordPermission(isGranted)
                checkAndLog(
                    LocationPermissionAction(context, 2),
                    permission.title
                )
            }

            REQUEST_LOCATION_BACKGROUND ->
                checkAndLog(
                    PermissionStateSupplier(context, 0),
                    AllowPermission.LOCATION_BACKGROUND.title
                )

            REQUEST_NOTIFICATION -> checkAndLog(
                MainLifecycleAction(context, 1),
                AllowPermission.POST_NOTIFICATION.title
            )

            REQUEST_SCHEDULED_NOTIFICATION -> checkAndLog(
                LazyProvider(context, 1),
                AllowPermission.ALARM.title
            )

            REQUEST_BATTERY_OPTIMIZATIONS -> checkAndLog(
                BatteryPermissionStep(context, 0),
                AllowPermission.BATTERY_OPTIMIZATION.title
            )
        }
    }

    /**
     * Check the app can schedule exact time alarm or not?
     */
    fun canScheduleExactAlarms(context: Context): Boolean {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Exact-alarm access is only revocable from Android 12, so earlier versions report true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
    }

    /**
     * Check that the app is excluded from battery optimizations or not?
     */
    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below Android 6 there is no battery optimization, so the app counts as exempt.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Check state of GPS location on device.
     *
     *  @return true if should show enable dialog.
     *                      false if should not show enable dialog.
     */
    fun shouldShowLocationSettingsPrompt(context: Context): Boolean {
        val isGPSEnabled = LocationUtils.isGpsEnabled(context)
        val shouldShow = if (!isGPSEnabled) {
            AppServices.get().getPreferencesHelper(context).run {
                preferences.getBoolean("pref_enable_gps_do_not_show_again", false)
            }
            true
        } else false
        return shouldShow
    }


    @JvmStatic fun requestFullScreenIntent(context: Context, intentLauncher: ActivityResultLauncher<Intent>?) = requestFullScreenIntentPermission(context, intentLauncher)

    /**
     * Open full screen notification setting active intent
     *
     * @param intentLauncher If not null, used to launch the settings screen.
     * */
    @JvmStatic
    fun requestFullScreenIntentPermission(context: Context, intentLauncher: ActivityResultLauncher<Intent>?) {
        // Any failure, such as no activity handling the intent, is logged and swallowed.
        try {
            val intentSetting = Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT").apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:" + context.packageName)
            }
            // With a launcher, the code is stored before launching so
            // checkPermissionResultAndLogEvents can fall back to it. An Activity receives the code
            // through onActivityResult. Any other Context only opens the screen, and no result
            // comes back.
            if (intentLauncher != null) {
                pendingRequestCode = REQUEST_FULL_SCREEN_INTENT
                intentLauncher.launch(intentSetting)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intentSetting, REQUEST_FULL_SCREEN_INTENT)
                } else {
                    context.startActivity(intentSetting)
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Open app's info screen from setting.
     * User can access / modify permission from this screen.
     *
     * @param intentLauncher If not null, used to launch the settings screen.
     * */
    fun openAppDetailsSettings(context: Context, intentLauncher: ActivityResultLauncher<Intent>?, requestCode: Int) {
        try {
            val intentSetting = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
            }
            if (intentLauncher != null) {
                // As in requestFullScreenIntentPermission, the code is stored before launching.
                pendingRequestCode = requestCode
                intentLauncher.launch(intentSetting)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intentSetting, requestCode)
                } else {
                    context.startActivity(intentSetting)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Request location permission (only request ACCESS_FINE_LOCATION + ACCESS_COARSE_LOCATION permissions)
     * if user have checked "Don't ask again" -> Open app's info screen -> user can access / modify permission from this screen.
     *
     * @param intentLauncher If not null, used to launch the settings screen.
     * */
    fun requestLocationPermission(activity: Activity, intentLauncher: ActivityResultLauncher<Intent>?) {
        val isDoNotAsk = AppServices.get().getPreferencesHelper(activity).run {
            preferences.getBoolean("pref_location_permission_do_not_asked_again", false)
        }
        // After "don't ask again" the app details screen opens instead, and the result is still
        // tagged REQUEST_LOCATION.
        if (isDoNotAsk) {
            openAppDetailsSettings(activity, intentLauncher, REQUEST_LOCATION)
        } else {
            PermissionRequester.request(
                REQUEST_LOCATION,
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    fun requestLocation(activity: Activity, intentLauncher: ActivityResultLauncher<Intent>?) = requestLocationPermission(activity, intentLauncher)

    /** Background location alone from API 30; on API 29 together with fine and coarse location. */
    fun requestBackgroundLocation(activity: Activity, intentLauncher: ActivityResultLauncher<Intent>?) = PermissionRequester.request(
        REQUEST_LOCATION_BACKGROUND, activity,
        if (Build.VERSION.SDK_INT >= 30) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        else arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    )

    @JvmStatic
    fun openLocationSettings(context: Context?) {
        try {
            if (context is Activity) {
                // Only an Activity can receive the result, so other or null contexts do nothing.
                // Failures are ignored.
                context.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION_ON_GOOGLE_API)
            }
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun requestOverlayPermission(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
        val intentSetting =
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}")
            )
        // Set before launching so the returned result maps to the overlay branch.
        pendingRequestCode = REQUEST_OVERLAY_PERMISSION
        launcher.launch(intentSetting)
    }

    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int) = requestNotificationPermission(activity, requestCode)

    fun requestNotificationPermission(activity: Activity, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // This branch uses REQUEST_NOTIFICATION. requestCode only applies to the settings
            // screen opened before Android 13.
            PermissionRequester.request(
                REQUEST_NOTIFICATION,
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        } else {
            try {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }

    /**
     * Called for every logged result whose title AllowPermission.fromTitle can map. Titles it
     * cannot map are not passed on.
     */
    fun interface PermissionListener {
        fun onPermissionResult(screenName: String, permission: AllowPermission, isGranted: Boolean)
    }
}
