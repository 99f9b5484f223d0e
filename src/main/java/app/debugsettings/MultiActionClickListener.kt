/*
 * Routes a click to one of five actions by kind: showing stored location detection errors in a
 * dialog, running an optional callback, going back from the opacity screen, logging a daily
 * notification switch state, or opening home widget settings. Each branch casts target to its own
 * type. Every kind other than 0 to 3 reaches the last branch.
 */
package app.debugsettings

import android.os.SystemClock
import android.view.View
import app.analytics.AnalyticsEvent
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.extensions.trackClickEvent
import app.notification2.WeatherUtils
import app.ui.binding.ItemSwitchSettingBinding
import app.utils.PreferenceReader
import app.widget.settings.OpacitySettingsFragment
import com.obralix.weather.ui.home.sub_view.HomeWidgetView

class MultiActionClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val owner = target as SettingsFragment
                val context = owner.activity ?: return

                // The !! asserts that the read is non-null. An empty stored value is replaced by a
                // fixed message, so the dialog body is never blank.
                val detectFailLocs = PreferenceReader.getString(
                    context,
                    "pref_detect_location_failed",
                    ""
                )!!
                val list_error = if (detectFailLocs.isEmpty()) "Không có lỗi!" else detectFailLocs

                val builder = AlertDialog2.Builder(context)
                // Back presses and outside touches cannot close the dialog, so the OK button is
                // the way out.
                builder.cancelable(false)
                builder.canceledOnTouchOutside(false)
                builder.title("Các lỗi phát hiện vị trí không thành công")
                builder.content(list_error)
                builder.positiveText("OK")
                builder.show()
            }
            // If the target is null, the call is skipped.
            1 -> {
                (target as (() -> Unit)?)?.invoke()
            }
            2 -> {
                val fragment = target as OpacitySettingsFragment
                fragment.logAction("back", "")
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val view = target as ItemSwitchSettingBinding
                // The logged event follows the second switch's checked state at the moment of the
                // click.
                val eventName = if (view.secondSwitch.isChecked) {
                    AnalyticsEvent.LOCK_SCREEN_SETTING_DAILY_NOTIFICATION_ON
                } else {
                    AnalyticsEvent.LOCK_SCREEN_SETTING_DAILY_NOTIFICATION_OFF
                }
                trackClickEvent(eventName)
            }
            else -> {
                val lastAddressId = HomeWidgetView.DEFAULT_INDEX
                val current = SystemClock.elapsedRealtime()
                // Uses the same 300 ms debounce timestamp as the other listeners. A dropped click
                // never reaches the widget's listener, and a null listener does nothing.
                if (current - WeatherUtils.lastAddressId < 300L) return
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()

                val widgetView = target as HomeWidgetView
                widgetView.listener?.onSettingsClick()
            }
        }
    }
}
