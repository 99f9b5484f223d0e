/*
 * Reads one integer threshold per key from the EditTexts in container. It saves the key-to-number
 * map as JSON under "test_weather_warning_threshold", logs it and restarts settings.
 */
package app.debugsettings

import android.widget.LinearLayout
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import logging.AppLogger
import app.utils.PreferenceReader
import com.google.gson.Gson
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class WeatherThresholdSaveListener(
    private val keys: List<String>,
    private val container: LinearLayout,
    private val activity: FragmentActivity,
    private val fragment: SettingsFragment
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val result = hashMapOf<String, Int>()
        for (k in keys) {
            // Each field must carry its key as its view tag; with no match, findViewWithTag
            // returns null and the next line throws.
            val et = container.findViewWithTag<EditText>(k)
            // " 35 " becomes 35, while empty or non-numeric text throws NumberFormatException, so
            // nothing is saved.
            result[k] = et.text.toString().trim().toInt()
        }
        val json = Gson().toJson(result)
        AppLogger.e("setBadWeatherWarningThresholdConfigs:\n$json")
        PreferenceReader.putString(activity, "test_weather_warning_threshold", json)
        fragment.restartAfterConfigChange()
    }
}
