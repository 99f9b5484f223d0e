/*
 * Reacts to a switch change in one of two ways, chosen by kind. For kind 0 it logs the realtime
 * notification switch and enables or disables the related toggles. If the fragment has addresses,
 * it then asks the view model to apply the setting, passing a DeferredAction3 of kind 0, which
 * shows a permission toast and unchecks the switch when invoked. Any other kind saves the widget
 * settings option and refreshes every widget.
 */
package app.listeners

import android.widget.CompoundButton
import app.analytics.BackEvent
import app.base.ScreenAnalyticsFragment
import app.ui.binding.FragmentRealtimeNotificationBinding
import app.extensions.trackClickEvent
import app.widget.settings.MainFragment
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper

// kind 0: realtime notification switch (target is the binding); otherwise the widget settings switch (target is the preferences)
internal class RealtimeNotificationToggleListener(
    private val target: Any,
    private val fragment: ScreenAnalyticsFragment,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val binding = target as FragmentRealtimeNotificationBinding
                // The logged event comes from binding.i's current state, not from isChecked.
                trackClickEvent(if (binding.i.isChecked) BackEvent.ON else BackEvent.OFF)
                val realtimeFragment = fragment as RealtimeNotificationFragment
                realtimeFragment.setTogglesEnabled(isChecked)
                // The toggles are updated first, so they follow the switch even when there are no
                // addresses and the view model is never called.
                if (!realtimeFragment.hasAddresses()) return

                val viewModel = realtimeFragment.mViewModel
                val capturedContext = realtimeFragment.getAppContext()
                val capturedAddresses = realtimeFragment.selectedAddresses

                viewModel.updateRealtimeNotificationEnable(
                    isChecked,
                    capturedContext,
                    capturedAddresses,
                    DeferredAction3(realtimeFragment, 0)
                )
            }
            else -> {
                (target as PreferencesHelper).putBoolean("PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", isChecked)
                // For this kind, fragment must be a MainFragment or the cast throws.
                val context = (fragment as MainFragment).requireContext()
                WidgetUtils.refreshAllWidgets(context)
            }
        }
    }
}
