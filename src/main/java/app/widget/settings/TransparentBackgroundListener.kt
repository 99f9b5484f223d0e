/*
 * Each time the switch toggles, stores the new state under PREF_TRANSPARENT_WIDGET_BACKGROUND and
 * then refreshes every widget through WidgetUtils, using the fragment's context, so the fragment
 * must be attached.
 */
package app.widget.settings

import android.widget.CompoundButton

import com.obralix.weather.data.local.preference.PreferencesHelper

import app.widget2.WidgetUtils

class TransparentBackgroundListener(
    private val preferences: PreferencesHelper,
    private val fragment: MainFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        preferences.putBoolean("PREF_TRANSPARENT_WIDGET_BACKGROUND", isChecked)
        WidgetUtils.refreshAllWidgets(fragment.requireContext())
    }
}
