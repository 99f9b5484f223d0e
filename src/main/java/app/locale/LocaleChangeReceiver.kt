/*
 * Handles system locale-change broadcasts: only when the stored language is "auto" does it lazily
 * create the AppServices singleton and, if its cache service is non-null, sync the automatic
 * language to the wearable side.
 */
package app.locale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.AppServices
import app.language.ContextInitializer
import app.wearable.WearableHelper

class LocaleChangeReceiver : BroadcastReceiver() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Broadcasts with any other action, or a null intent, are ignored.
        if (intent?.action != Intent.ACTION_LOCALE_CHANGED) return

        val ctx = context ?: return

        val language = ContextInitializer.getLanguage(ctx)

        if (language == "auto") {
            if (AppServices.instance == null) {
                AppServices.instance = AppServices()
            }
            val cacheService = AppServices.instance!!.cacheService
            if (cacheService != null) {
                WearableHelper.syncAutoLanguage(ctx)
            }
        }
    }
}
