/*
 * Handles two callbacks behind one function type: weather arriving for the home screen, and the
 * return from a system permission settings screen. The weather path stores the entity in the
 * fragment and repaints the background from the current icon and local hour. It then has the first
 * weather page load the address, or keeps the id when that page has no presenter. The permission
 * path logs whether the permission being asked for is now held, clears the activity's request
 * flags and moves its request queue on.
 */
package app.home

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import com.obralix.firebase_events.models.AllowPermission
import com.obralix.weather.BaseApplication
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.weather.WeatherEntity
import app.state.AnalyticsHelper.logAllowPermission
import androidx.activity.result.ActivityResult
import weatherpage.WeatherPageFragment
import utils.FullScreenIntentHelper
import utils.PermissionRequestHelper
import app.notification2.PermissionUtils
import app.notification2.formatDateTime
import app.image.WeatherStateCodes

/**
 * kind 0 casts target to HomeFragment and arg to a nullable WeatherEntity; any other kind casts
 * them to MainActivity and ActivityResult. A mismatched pair throws ClassCastException.
 */
class HomeCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> onWeatherEntity(
            arg as WeatherEntity?,
            target as HomeFragment
        )

        else -> onPermissionSettingsResult(
            arg as ActivityResult,
            target as MainActivity
        )
    }

    private fun onWeatherEntity(entity: WeatherEntity?, fragment: HomeFragment) {
        // Stored before any check, so even a null entity or weather for another address replaces
        // the fragment's value.
        fragment.weatherEntity = entity
        if (entity == null) return
        val address = fragment.address ?: return
        // Only react to weather of the address shown by the fragment
        if (entity.addressId != address.id) return

        fragment.updateWeatherViews()
        // formatDateTime below reads fragment.offsetMillis, so this assignment must come first.
        fragment.offsetMillis = entity.offsetMillis
        val currently = entity.currently
        if (currently != null) {
            val icon = currently.icon
            fragment.binding?.let { binding ->
                val hour = formatDateTime(fragment.offsetMillis, System.currentTimeMillis(), "HH").toInt()
                binding.background.setWeatherStatus(WeatherStateCodes.fromIcon(hour, icon, false))
            }
        }
        fragment.pagerAdapter?.firstFragment()?.let { page ->
            val addressId: Long = address.id
            val presenter = page.presenter
            if (presenter != null) {
                page.addressId = addressId
                presenter.loadWeather(addressId, true)
            } else {
                // Without a presenter the page cannot load yet, so the id is kept in the shared
                // pendingAddressId.
                WeatherPageFragment.pendingAddressId = addressId
            }
        }
        fragment.binding?.let { binding ->
            fragment.updatePageWithChartData(binding.viewpager.currentItem, false)
            fragment.updateHeader()
        }
    }

    private fun onPermissionSettingsResult(result: ActivityResult, activity: MainActivity) {
        PermissionUtils.onPermissionResult(activity, activity.pendingRequestCode(), -1)
        // Background location wins: when it was being requested, the overlay and queued-request
        // branches are skipped for this return.
        if (activity.isRequestingBackgroundLocation) {
            activity.permissionUi?.onBackgroundLocationResult()
            activity.isRequestingBackgroundLocation = false
            val granted = PermissionUtils.hasBackgroundLocation(activity)
            logAllowPermission(AllowPermission.LOCATION_BACKGROUND, granted)
        } else {
            if (activity.isRequestingOverlayPermission) {
                activity.permissionUi?.onOverlayPermissionResult()
                val granted = PermissionUtils.canDrawOverlays(activity)
                logAllowPermission(AllowPermission.OVERLAY_PERMISSION, granted)
            }
            // Cleared outside the if, so the overlay flag is reset on every return that is not for
            // background location.
            activity.isRequestingOverlayPermission = false
            val requestHelper = activity.permissionRequestHelper
            if (requestHelper != null) {
                when (requestHelper.currentRequest) {
                    PermissionRequestHelper.RequestType.FULL_SCREEN_NOTIFICATION_PERMISSION -> {
                        FullScreenIntentHelper.refresh(activity)
                        val granted = PermissionUtils.canUseFullScreenIntent(activity)
                        logAllowPermission(AllowPermission.FULL_SCREEN_NOTIFICATION, granted)
                    }

                    PermissionRequestHelper.RequestType.EXTRACT_ALARM -> {
                        val alarmManager = activity.getSystemService("alarm") as AlarmManager
                        val appContext: Context? = BaseApplication.instance?.applicationContext
                        // Allowed if battery optimisation is ignored, if the SDK is below 31
                        // (canScheduleExactAlarms needs 31), or if the alarm manager permits it;
                        // for example, SDK 30 logs true.
                        val granted = (appContext != null && PermissionUtils.isIgnoringBatteryOptimizations(appContext)) ||
                            Build.VERSION.SDK_INT < 31 ||
                            alarmManager.canScheduleExactAlarms()
                        logAllowPermission(AllowPermission.ALARM, granted)
                    }

                    PermissionRequestHelper.RequestType.IGNORE_BATTERY_OPTIMIZE -> {
                        val granted = PermissionUtils.isIgnoringBatteryOptimizations(activity)
                        logAllowPermission(AllowPermission.BATTERY_OPTIMIZATION, granted)
                    }

                    else -> {}
                }
                // While skipNextRequest is set the queue is held; otherwise the next permission
                // request starts.
                if (!activity.skipNextRequest) {
                    activity.permissionRequestHelper?.requestNext()
                }
            }
        }
    }
}
