package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app launches its coroutines on. */
object AppDispatchers {
    @JvmField val Default: CoroutineDispatcher = Dispatchers.Default
    @JvmField val io: CoroutineDispatcher = Dispatchers.IO
    /** Where ad requests are prepared, off the main thread. */
    @JvmField val context: CoroutineDispatcher = Dispatchers.IO
    /** Background work (wearable sync, notification checks). */
    @JvmField val background: CoroutineDispatcher = Dispatchers.IO
    /** Where callbacks of background work are posted: the main thread. */
    @JvmField val callbackContext: CoroutineDispatcher = Dispatchers.Main
}
