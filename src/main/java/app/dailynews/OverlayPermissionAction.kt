/*
 * When invoked, logs whether overlay permission is held and passes the result to PermissionUtils
 * with the "dailyWeatherNews" source and code 101. It then turns daily weather news off through
 * the view model if the permission is still missing.
 */
package app.dailynews

import app.dailynews.DailyNewsFragment as WeatherNewsFragment

import android.view.View
import app.notification2.PermissionUtils
import app.state.AnalyticsHelper
import com.obralix.firebase_events.models.AllowPermission

class OverlayPermissionAction(private val fragment: WeatherNewsFragment, private val view: View) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireActivity()
        //track Allow Permission
        AnalyticsHelper.logAllowPermission(
            AllowPermission.OVERLAY_PERMISSION,
            PermissionUtils.hasOverlayPermission(context)
        )
        PermissionUtils.handlePermissionResult(fragment.requireActivity(), "dailyWeatherNews", 101)
        // Permission not granted => turn the setting off
        if (!PermissionUtils.hasOverlayPermission(fragment.requireActivity())) {
            fragment.vm.setWeatherNewsEnabled(
                view.context,
                false,
                "dailyWeatherNews",
                fragment.getLoadTimestamp(),
                null,
                null
            )
        }
    }
}
