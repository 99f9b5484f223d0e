package prefs

import android.content.SharedPreferences
import com.obralix.weather.data.local.preference.PreferencesHelper

/**
 * The one listener PreferencesHelper registers with its preferences: passes each change on to the
 * helper's listeners, except while the helper has a batch of changes pending (hasPendingChange).
 */
class PreferenceListener(private val helper: PreferencesHelper) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (helper.hasPendingChange) return
        for (listener in helper.listeners.toList()) {
            listener?.onSharedPreferenceChanged(sharedPreferences, key)
        }
    }
}
