/*
 * Handles a switch change by kind. Kind 0 stores the background location test flag and restarts
 * the settings screen; any other kind passes the change on to the MenuItemView's toggle listener.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.utils.PreferenceReader
import com.obralix.weather.ui.custom.MenuItemView

/**
 * kind 0 = background location test mode toggle; other kinds forward the change to a MenuItemView's listener.
 */
class BackgroundLocationToggleListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val context = fragment.context
                // Nothing is stored when the context is gone or when the flag, defaulting to
                // false, already matches the switch.
                if (context != null && isChecked != PreferenceReader.getBoolean(fragment.context, "test_enable_background_location", false)) {
                    PreferenceReader.putBoolean(context, "test_enable_background_location", isChecked)
                    fragment.restartAfterConfigChange()
                }
            }
            else -> {
                val menuItem = target as MenuItemView
                // If the view has no toggle listener set, the change is dropped.
                menuItem.toggleListener?.onToggleChanged(menuItem, isChecked)
            }
        }
    }
}
