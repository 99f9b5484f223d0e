/*
 * Shows a no-network dialog through AdController with a fixed title, message and two button texts,
 * plus a settings button handled by WifiSettingsClickListener. Button colors are tinted from the
 * theme's secondary text color, and clicks go to NoNetworkConnectHandler. The result of
 * getAdIfActive, which may be null, becomes dialog.
 */
package app.permission

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import app.ads.AdController
import app.extensions.getAdIfActive
import app.location2.WifiSettingsClickListener
import app.notification2.WeatherUtils
import app.utils.ColorUtils

class NoNetworkConnectDialog(activity: FragmentActivity, val screenName: String) : BaseDialog(activity) {
    fun showNoNetworkDialog() {
        // Without an attached activity nothing is built.
        val activity = this.activity ?: return
        val builder = AdController(activity, screenName, "noNetworkConnect")
        builder.setShowTile(false)
        builder.setShowSubtitle(false)
        builder.setTitle(2131820883)
        builder.setMessage(2131821107)
        builder.setPositiveText(2131820607)
        builder.setSettingsListener(WifiSettingsClickListener(this, activity))
        builder.setNegativeText(2131820606)
        @ColorInt val textColorSecondary: Int = WeatherUtils.getSecondaryTextColor(activity)
        builder.setButtonColor(ColorUtils.tint(builder.getContext(), textColorSecondary))
        builder.setKeepOnRotation(true)
        builder.setClickListener(NoNetworkConnectHandler(this))
        dialog = builder.getAdIfActive(activity)
    }
}
