/*
 * Starts the dialog's native ad load once layout has happened, using the shared flag so that it
 * runs only once.
 */
package com.obralix.weather.ui.dialogs.weather_warning

import android.view.ViewTreeObserver
import app.listener.WeatherWarningDialog
import java.util.concurrent.atomic.AtomicBoolean

// Acts on the first layout pass only, then removes itself.
class GlobalLayoutOnceListener(private val handled: AtomicBoolean, private val dialog: WeatherWarningDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // getAndSet tests and sets the flag atomically, so any later callback sees true and skips
        // the work.
        if (!handled.getAndSet(true)) {
            dialog.binding.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            dialog.loadNativeAd()
        }
    }
}
