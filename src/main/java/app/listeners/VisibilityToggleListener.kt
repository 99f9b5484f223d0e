/*
 * Reacts to a switch change in one of two ways, chosen by kind. For kind 0 it logs the visibility
 * warning switch, then applies or removes the visibility metric on the realtime notification
 * fragment and saves the selected warning types. Any other kind stores the option to open the
 * alarm clock on a time click and refreshes every widget.
 */
package app.listeners

import android.widget.CompoundButton
import app.analytics.BackEvent
import app.base.ScreenAnalyticsFragment
import app.ui.binding.FragmentRealtimeNotificationBinding
import app.extensions.trackClickEvent
import app.realtime.MetricType
import app.widget.settings.MainFragment
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper

// kind 0: visibility warning switch (target is the binding); otherwise the alarm clock option (target is the preferences)
internal class VisibilityToggleListener(
    private val target: Any,
    private val fragment: ScreenAnalyticsFragment,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val binding = target as FragmentRealtimeNotificationBinding
                // The logged event comes from binding.g.toggle's current state, not from
                // isChecked.
                trackClickEvent(if (binding.g.toggle.isChecked) BackEvent.VISIBILITY_ON else BackEvent.VISIBILITY_OFF)
                val realtimeFragment = fragment as RealtimeNotificationFragment
                // The visibility type is applied before saveSelectedTypes runs, in that order.
                realtimeFragment.applyWarningType(MetricType.VISIBILITY, isChecked)
                realtimeFragment.saveSelectedTypes()
            }
            else -> {
                (target as PreferencesHelper).putBoolean("PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", isChecked)
                // For this kind, fragment must be a MainFragment or the cast throws.
                val context = (fragment as MainFragment).requireContext()
                WidgetUtils.refreshAllWidgets(context)
            }
        }
    }
}
