/*
 * Turns the selections of a multi-choice dialog into a JSON map and stores it under a test
 * preference key. It then reloads the app settings and asks the owning fragment to restart, in
 * that order, so the restart sees the saved state.
 */
package app.debugsettings

import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction
import com.google.gson.Gson as JsonParser
import logging.AppLogger
import app.utils.PreferenceReader
import com.obralix.weather.BaseApplication

class DefaultFunctionsDialogListener(
    val owner: SettingsFragment,
    val context: FragmentActivity,
    val keys: List<String>
) : AlertDialog2.SingleButtonCallback {
    override fun onClick(dialog: AlertDialog2, which: DialogAction) {
        val checkedValues = mutableMapOf<String, Int?>()
        val checkedItems = dialog.selectedIndices
        if (checkedItems != null) {
            // Keys are paired with selected indices by position. With keys [a, b, c] and selection
            // [0, 2], the map is a→0, b→2, c→null. If there is no selection array, the map stays
            // empty.
            keys.forEachIndexed { index, key ->
                checkedValues[key] = checkedItems.getOrNull(index)
            }
        }

        val json = JsonParser().toJson(checkedValues).also {
            AppLogger.log("setDefaultFunctionsState:\n$it")
        }
        PreferenceReader.saveString(context, "test_default_functions_state_v57", json)
        BaseApplication.AppInitializer.reloadSettings(context)
        owner.restartAfterConfigChange()
    }
}
