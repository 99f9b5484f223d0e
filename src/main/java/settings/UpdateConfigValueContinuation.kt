/*
 * Edits one DataStore preference: a non-null value is stored under key, a null value removes the
 * key.
 */
package settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class UpdateConfigValueContinuation(
    private val value: Any?,
    private val key: Preferences.Key<Any>,
    private val callback: AddressCallback
) {
    suspend fun run(mutablePreferences: MutablePreferences) {
        if (value != null) {
            mutablePreferences[key] = value
        } else {
            mutablePreferences.remove(key)
        }

        // The callback gets the preferences after the edit has been applied.
        callback.execute(mutablePreferences)
    }
}
