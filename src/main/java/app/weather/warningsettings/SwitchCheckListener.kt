/*
 * Reacts to switch changes for two screens, selected by featureId. 0 handles the bad-weather
 * warning master switch, and any other value saves the open-calendar-on-date-click preference and
 * refreshes all widgets. binding and owner are cast inside each branch, so featureId must match
 * the objects passed in.
 */
package app.weather.warningsettings

import android.widget.CompoundButton
import app.analytics.ScreenLevel
import app.base.ScreenAnalyticsFragment
import app.onboarding.DialogFunction
import app.ui.binding.FragmentNotificationBadWeatherWarningBinding
import app.widget.settings.MainFragment
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * Switch checked listener.
 */
internal class SwitchCheckListener(
    private val binding: Any,
    private val owner: ScreenAnalyticsFragment,
    private val featureId: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (featureId) {
            0 -> {
                owner as NotificationBadWeatherWarningFragment
                binding as FragmentNotificationBadWeatherWarningBinding
                // The logged level is read from the binding's switch, not from isChecked.
                val screenLevel = if (binding.switchBadWeatherWarning.isChecked) {
                    ScreenLevel.ON
                } else {
                    ScreenLevel.OFF
                }
                owner.logButtonClick(screenLevel.value, "")
                // Dependent toggles follow the new state even when the view model is not notified
                // below.
                owner.setTogglesEnabled(isChecked)
                // The view model is notified only when canUpdateWarnings allows it and an app
                // context exists. A DialogFunction with id 1 is handed to it.
                if (owner.canUpdateWarnings() && owner.getAppContext() != null) {
                    owner.mViewModel.handleNotificationToggle(
                        owner.getAppContext()!!,
                        isChecked,
                        DialogFunction(owner, 1)
                    )
                }
            }

            else -> {
                owner as MainFragment
                binding as PreferencesHelper
                binding.putBoolean(
                    "PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE",
                    isChecked
                )
                // requireContext throws if the fragment is no longer attached when the switch
                // changes.
                WidgetUtils.refreshAllWidgets(owner.requireContext())
            }
        }
    }
}
