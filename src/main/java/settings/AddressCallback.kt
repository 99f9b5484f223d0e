package settings

import androidx.datastore.preferences.core.MutablePreferences

/** Hears the preferences after a config value was written into them. */
fun interface AddressCallback {
    fun execute(preferences: MutablePreferences)
}
