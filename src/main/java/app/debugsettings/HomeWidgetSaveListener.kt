/*
 * Saves the home-widget order chosen in a radio group as a semicolon-separated pair of sizes, then
 * restarts settings.
 */
package app.debugsettings

import app.ui.binding.RadioGroupBinding
import app.utils.PreferenceReader
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class HomeWidgetSaveListener(
    private val widgetChoices: RadioGroupBinding,
    private val fragment: SettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // The first checked radio wins, and the radio numbers do not follow the string order:
        // radio3 maps to "4x2;4x1" and radio2 to the transparent pair. When nothing is checked,
        // the default matches radio1.
        val config = when {
            widgetChoices.radio1.isChecked -> "4x1;4x2"
            widgetChoices.radio3.isChecked  -> "4x2;4x1"
            widgetChoices.radio2.isChecked  -> "4x1_tran;4x2_tran"
            widgetChoices.radio4.isChecked -> "4x2_tran;4x1_tran"
            else                           -> "4x1;4x2"
        }
        PreferenceReader.putString(fragment.getAppContext(), "test_home_widgets_config", config)
        fragment.restartAfterConfigChange()
    }
}
