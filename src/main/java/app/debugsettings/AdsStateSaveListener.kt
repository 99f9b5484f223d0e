package app.debugsettings

import androidx.fragment.app.s_2
import ads.AdsManager
import app.logging.AppLogger
import app.utility.PreferenceReader
import com.google.gson.Gson
import y1.b_2
import y1.g_2

class AdsStateSaveListener(
    private val fragment: SettingsFragment,
    private val activity: s_2,
    private val keys: List<String>
) : g_2.f_2 {

    override fun c(dialog: g_2, which: b_2) {
        // For example, keys [a, b] with only index 1 checked give {"a":false,"b":true}. A null
        // selection stores "{}".
        val checked = buildMap {
            dialog.d()?.let { indices -> keys.forEachIndexed { i, k -> put(k, indices.contains(i)) } }
        }
        val json = Gson().toJson(checked)
        AppLogger.e("setAdsEnableState:\n$json")
        PreferenceReader.putString(activity, "test_ads_enable_state", json)
        // The same JSON is both stored and applied to AdsManager before the restart.
        AdsManager.getInstance().updateEnableStates(json)
        fragment.restartAfterConfigChange()
    }
}
