package app.wearable

import android.content.Context
import utils.WearSupportChecker

/** The app settings that a paired watch mirrors; on only where the Wearable API can be had. */
class AppSettingManager(private val context: Context) {
    val isEnabled: Boolean
        // A Play services check that fails (no services on the device) counts as not supported.
        get() = runCatching { WearSupportChecker.isSupported(context) }.getOrDefault(false)

    /** Sends the settings again when the device language, under "auto", changed since the last sync. */
    fun sync() {
        if (isEnabled) WearableHelper.checkAutoLanguageChanged(context)
    }
}
