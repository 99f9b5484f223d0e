/*
 * Sends a view click to one of several actions chosen by kind, casting target to the type that
 * action needs. The actions close the full-screen tomorrow notification, select the first side of
 * a unit toggle, cancel the language picker, or run a generic click action for any other kind. A
 * target of the wrong type for its kind throws ClassCastException.
 */
package app.listeners

import android.view.View
import app.analytics.TomorrowNotificationEvent
import app.click.ViewClickAction
import app.extensions.trackClickEvent
import app.language.LanguagePicker
import com.obralix.weather.ui.custom.UnitToggleView
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity

// kind selects the action; target is the object the action works on
internal class MultiActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                trackClickEvent(TomorrowNotificationEvent.CLOSE)
                (target as TomorrowNotificationFullScreenActivity).finish()
            }
            1 -> {
                val toggleView = target as UnitToggleView
                // Acts only when the first label is not already selected, so repeated taps do not
                // notify the toggle listener again.
                if (toggleView.labels.first != toggleView.selectedValue) {
                    toggleView.setSelectBySide(true)
                    toggleView.toggleListener?.onToggleValueChanged(toggleView.labels.first)
                }
            }
            2 -> {
                val picker = target as LanguagePicker
                val listener = picker.listener
                if (listener != null) {
                    listener.fragment.logButtonClick("Cancel", "ChangeLanguage")
                }
                // The dialog is dismissed even when no listener is set; in that case nothing is
                // logged.
                picker.dialog?.dismiss()
            }
            else -> {
                (target as ViewClickAction).invoke(view)
            }
        }
    }
}
