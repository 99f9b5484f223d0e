package ads

import android.os.Handler
import android.os.Looper

/** A load in progress that [AdsManager2.loader] holds: its state, the callback for its end and the handler its retries wait on. */
class AdsLoader {
    @JvmField
    var isLoading = false
    @JvmField
    var isLoaded = false
    @JvmField
    var listener: (() -> Unit)? = null
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }
}
