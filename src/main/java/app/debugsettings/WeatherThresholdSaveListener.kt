package app.debugsettings

import android.widget.LinearLayout
import android.widget.EditText
import androidx.fragment.app.s_2
import app.logging.AppLogger
import app.utility.PreferenceReader
import com.google.gson.Gson
import y1.b_2
import y1.g_2

class WeatherThresholdSaveListener(
    private val keys: List<String>,
    private val container: LinearLayout,
    private val activity: s_2,
    private val fragment: SettingsFragment
) : g_2.f_2 {

    override fun c(dialog: g_2, which: b_2) {
        val result = hashMapOf<String, Int>()
        for (k in keys) {
            // Each field is found by a tag equal to its key, so the container must hold one tagged
            // EditText per key.
            val et = container.findViewWithTag<EditText>(k)
            // toInt() throws on empty or non-numeric text, and then nothing is saved.
            result[k] = et.text.toString().trim().toInt()
        }
        // Stored as a JSON object of key to whole number.
        val json = Gson().toJson(result)
        AppLogger.e("setBadWeatherWarningThresholdConfigs:\n$json")
        PreferenceReader.putString(activity, "test_weather_warning_threshold", json)
        fragment.restartAfterConfigChange()
    }
}
