/*
 * Handles toggle changes for two screens, selected by featureId. 0 switches rain-probability
 * warnings on the bad-weather warning screen and saves the warning selection. Any other value
 * stores the show-current-location-name preference and refreshes all widgets.
 */
package app.weather.warningsettings

import android.widget.CompoundButton
import app.analytics.ScreenLevel
import app.base.ScreenAnalyticsFragment
import app.ui.binding.FragmentNotificationBadWeatherWarningBinding
import app.widget.settings.MainFragment
import app.widget2.WidgetUtils
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningType

/**
 * Toggle checked listener.
 */
internal class ToggleCheckListener(
    private val binding: Any,
    private val owner: ScreenAnalyticsFragment,
    private val featureId: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (featureId) {
            0 -> {
                owner as NotificationBadWeatherWarningFragment
                binding as FragmentNotificationBadWeatherWarningBinding
                // The analytics level is read from the rain-probability toggle in the binding, not
                // from isChecked.
                val logLevel = if (binding.itemRainProbability.toggle.isChecked) {
                    ScreenLevel.RAIN_PROBABILITY_ON
                } else {
                    ScreenLevel.RAIN_PROBABILITY_OFF
                }
                owner.logButtonClick(logLevel.value, "")
                // Only this one warning type is updated, and then the whole warning selection is
                // saved.
                owner.updateWarningNotifications(WarningType.RAIN_PROBABILITY, isChecked)
                owner.saveSelectedWarnings()
            }

            else -> {
                owner as MainFragment
                // A featureId that does not match the objects passed in fails with a
                // ClassCastException here.
                binding as PreferencesHelper
                binding.putBoolean(
                    "PREF_SHOW_CURRENT_LOCATION_NAME",
                    isChecked
                )
                // The refresh follows the write and uses the owner's context. requireContext
                // throws if the fragment is detached.
                WidgetUtils.refreshAllWidgets(owner.requireContext())
            }
        }
    }
}
