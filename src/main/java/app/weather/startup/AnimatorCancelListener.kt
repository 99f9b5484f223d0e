/*
 * Serves one of two roles depending on its arguments: execute loads a batch from a
 * WeatherTabInitializer's store, while onCancel ends an Animator and logs it.
 */
package app.weather.startup

import androidx.core.os.CancellationSignal
import android.animation.Animator
import android.util.Log
import app.sync.SyncGuard
import app.transport.DeliveryContext

/**
 * Animator cancel listener.
 */
class AnimatorCancelListener(val target: Any, val extra: Any) : SyncGuard.Section<Any?>, CancellationSignal.OnCancelListener {

    /**
     * Needs target to be a WeatherTabInitializer and extra a DeliveryContext, or the casts throw
     * ClassCastException.
     */
    override fun execute(): Any? {
        return (target as WeatherTabInitializer).store.loadBatch(extra as DeliveryContext)
    }

    /**
     * Needs target to be an Animator; end() moves it to its final values instead of leaving it
     * partway.
     */
    override fun onCancel() {
        val operation = extra
        (target as Animator).end()
        // Logs only when verbose logging is enabled for the FragmentManager tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v(
                "FragmentManager",
                "Animator from operation $operation has been canceled."
            )
        }
    }

}
