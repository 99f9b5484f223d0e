/*
 * Dispatches clicks for five unrelated targets, using actionId to pick a branch and casting target
 * to the type that branch expects. The branches are a debug dialog that picks the OPA load wait in
 * seconds, cancelling the daily time picker, going back from the AQI level screen, opening the
 * privacy page from the welcome screen, and running an OptionItem's callback.
 */
package app.debugsettings

import app.debugsettings.ConfigUpdateListener as TimeIntervalApplyListener
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.obralix.weather.R
import app.analytics.AnalyticsEvent
import app.aqi.ui.AqiLevelFragment
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.items.OptionItem
import logging.AppLogger
import app.navigation.WelcomeFragment
import app.listeners.DailyTimeDialogFragment
import app.utils.CollectionUtils

/**
 * Any actionId outside 0 to 3 treats target as an OptionItem.
 */
class DialogClickListener2(val target: Any, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    // These are the allowed wait values in seconds. The same list is both the
                    // dialog's items and the Apply listener's input.
                    val options = listOf(0, 1, 2, 5, 10, 15, 30, 50, 100)
                    // The stored wait in milliseconds is cut to whole seconds by integer division.
                    // For example, 2500 ms becomes 2, which is index 2. A stored 4000 ms becomes
                    // 4, which is not in the list, so indexOf gives -1.
                    val currentSec = (OpaTimings.getWaitingLoadOpaInMs(fragment.context) / 1000).toInt()
                    val selectedIdx = options.indexOf(currentSec)
                    val dialog = AlertDialog2.Builder(activity)
                    dialog.cancelable(false)
                    dialog.canceledOnTouchOutside(false)
                    dialog.title("Thời gian chờ load OPA khi mở app (seconds)")
                    dialog.items(options)
                    dialog.itemsCallbackSingleChoice(selectedIdx, DialogDismissListener())
                    dialog.negativeText("Cancel")
                    dialog.positiveText("Apply")
                    // The Apply listener receives the same options list the dialog displays, along
                    // with the activity and fragment.
                    dialog.onPositive(TimeIntervalApplyListener(options, activity, fragment))
                    dialog.show()
                }
            }
            1 -> {
                val notificationEvent = AnalyticsEvent.NOTIFICATION_ONGOING_ON
                val fragment = target as DailyTimeDialogFragment
                fragment.logButtonClick("cancel", "dailyAfternoonTime")
                // The ?. call skips the cancel when no picker dialog is held. The click is logged
                // either way.
                fragment.pickerDialog?.cancel()
            }
            2 -> {
                val airQualityEvent = AnalyticsEvent.AIR_QUALITY_SCREEN_CLICK_ITEM_HEALTH_TIPS
                val fragment = target as AqiLevelFragment
                fragment.logAction("back", "")
                // requireActivity throws IllegalStateException when the fragment is detached.
                // Going through the dispatcher lets registered back callbacks handle the press
                // first.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val fragment = target as WelcomeFragment
                val context = fragment.context
                // Without a context nothing opens. The "privacy" action is still logged
                // afterwards, after any launch attempt.
                context?.let {
                    try {
                        val todoPrivacy = Uri.parse("https://weather-vendor.example/apps/weather/privacy-policy")
                        val privacy = Intent(Intent.ACTION_VIEW, todoPrivacy)
                        privacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The launch happens only when some app can handle the intent. NEW_TASK
                        // lets a non-activity context start it.
                        if (privacy.resolveActivity(it.packageManager) != null) it.startActivity(privacy)
                    } catch (e: SecurityException) {
                        AppLogger.logException(e)
                        CollectionUtils.showToast(it, R.string.txt_cannot_open_website, Toast.LENGTH_LONG)
                    }
                }
                // Unlike the similar branch in ActionClickListener2, here the action is logged
                // after the launch attempt instead of before it.
                fragment.logAction("privacy", "")
            }
            else -> {
                (target as OptionItem).onClick?.invoke()
            }
        }
    }
}
