/*
 * Saves debug toggles for analytics events from a multi-choice dialog, then reloads the event
 * config and restarts settings. Selected keys become a Boolean map, stored as JSON under
 * "test_firebase_events_config". Next, the listener creates the RemoteConfigHelper singleton if it
 * is missing and parses the remote or built-in event config into EventConfigs. That config is
 * assigned to FirebaseEventManager.currentEventConfig and cached as JSON in "firebase_prefs". The
 * toggle map is only stored here; it is not merged into the parsed config.
 */
package app.debugsettings

import android.content.Context
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import app.helper.RemoteConfigHelper
import app.state.AnalyticsHelper as FirebaseEventManager
import app.utils.PreferenceReader
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.obralix.firebase_events.models.EventConfigs
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class FirebaseEventsSaveListener(
    private val fragment: SettingsFragment,
    private val activity: FragmentActivity,
    private val keys: List<String>
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // Keys map by position to the selected indices, and a key is true when its index is
        // selected. If selectedIndices is null, the map is empty and "{}" is stored.
        val checked = buildMap<String, Boolean> {
            dialog.selectedIndices?.let { indices -> keys.forEachIndexed { i, k -> put(k, indices.contains(i)) } }
        }
        val json = Gson().toJson(checked)
        PreferenceReader.putString(activity, "test_firebase_events_config", json)
        // The singleton is created on first use, so the !! on the next line has an instance to
        // read.
        if (RemoteConfigHelper.instance == null) {
            RemoteConfigHelper.instance = RemoteConfigHelper()
        }
        val remoteConfig = RemoteConfigHelper.instance!!.remoteConfig
        // Falls back to the built-in event config when no remote config is available
        val current: EventConfigs = GsonUtils.fromJson(
            if (remoteConfig != null) remoteConfig.getString("firebase_events_config")
            else "{\n  \"iap_ev_enable\": true,\n  \"show_rate_dialog_ev_enable\": true,\n  \"time_open_app_ev_enable\": true,\n  \"load_ad_ev_enable\": true,\n  \"show_ad_ev_enable\": true,\n  \"open_app_from_ev_enable\": true,\n  \"screen_view_ev_enable\": true,\n  \"click_btn_ev_enable\": true,\n  \"paid_ad_impression_ev_enable\": true,\n  \"app_exit_ev_enable\": true,\n  \"onboarding_step_enable\": true\n}\n",
            EventConfigs::class.java
        )
        FirebaseEventManager.currentEventConfig = current
        // The core-ktx edit block applies asynchronously by default. It writes the same config
        // assigned above, serialised again, under "event_config".
        activity.getSharedPreferences("firebase_prefs", Context.MODE_PRIVATE)
            .edit {
                putString("event_config", Gson().toJson(current))
            }
        fragment.restartAfterConfigChange()
    }
}
