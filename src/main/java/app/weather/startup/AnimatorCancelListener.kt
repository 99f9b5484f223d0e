package app.weather.startup

import X.d_2
import android.animation.Animator
import android.util.Log
import androidx.fragment.app.e0_2
import app.sync.SyncGuard
import app.transport.DeliveryContext

/**
 * Animator cancel listener.
 */
class AnimatorCancelListener(val target: Any, val extra: Any) : SyncGuard.Section<Any?>, d_2.a_2 {

    override fun execute(): Any? {
        return (target as WeatherTabInitializer).store.loadBatch(extra as DeliveryContext)
    }

    /**
     * end jumps the animator to its final state rather than leaving it part-way.
     */
    override fun b() {
        val operation = extra as e0_2.b_2
        (target as Animator).end()
        // The message is built only when verbose logging is enabled for the FragmentManager tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v(
                "FragmentManager",
                "Animator from operation $operation has been canceled."
            )
        }
    }

}
