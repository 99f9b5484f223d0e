/*
 * Stores debug on/off states for ad keys picked in a multi-choice dialog, then applies them and
 * restarts settings. When the dialog button fires, the selected indices are matched to keys by
 * position. The resulting Boolean map is turned into JSON with Gson, logged, saved under
 * "test_ads_enable_state" and passed to AdsManager2.
 */
package app.debugsettings

import androidx.fragment.app.FragmentActivity
import ads.AdsManager2
import logging.AppLogger
import app.utils.PreferenceReader
import com.google.gson.Gson
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class AdsStateSaveListener(
    private val fragment: SettingsFragment,
    private val activity: FragmentActivity,
    private val keys: List<String>
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val checked = buildMap<String, Boolean> {
            // A key is true when its index is selected: keys [a, b, c] with indices [0, 2] give
            // {"a":true,"b":false,"c":true}. A null selectedIndices leaves the map empty, so "{}"
            // is stored.
            dialog.selectedIndices?.let { indices -> keys.forEachIndexed { i, k -> put(k, indices.contains(i)) } }
        }
        val json = Gson().toJson(checked)
        AppLogger.e("setAdsEnableState:\n$json")
        PreferenceReader.putString(activity, "test_ads_enable_state", json)
        // The same JSON is both stored and applied to AdsManager2 before the restart.
        AdsManager2.getInstance().updateEnableStates(json)
        fragment.restartAfterConfigChange()
    }
}
