/*
 * Reads the display orientation and runs work off the main thread. isLandscape derives orientation
 * from the default display's rotation rather than from the resource configuration.
 * safeRunOnBackgroundThread chooses its path by the calling thread. From the main thread it
 * launches the task on IO in the context's lifecycleScope and then switches to Main for the
 * follow-up. From any other thread it runs the task inline and launches only the follow-up. The
 * scope is the HostActivity's own lifecycle scope when the context is one, and GlobalScope
 * otherwise.
 */
package app.extensions

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.getSystemService
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppDispatchers
import app.host.HostActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// Maps the display rotation to a Configuration orientation constant
fun Context.getDisplayRotation(): Int {
    // A missing WindowManager or display gives null and falls to ORIENTATION_UNDEFINED, so
    // isLandscape then returns false; rotation is relative to the device's natural orientation.
    return when (getSystemService<WindowManager>()?.defaultDisplay?.rotation) {
        Surface.ROTATION_0 -> Configuration.ORIENTATION_PORTRAIT
        Surface.ROTATION_90 -> Configuration.ORIENTATION_LANDSCAPE
        Surface.ROTATION_180 -> Configuration.ORIENTATION_PORTRAIT
        Surface.ROTATION_270 -> Configuration.ORIENTATION_LANDSCAPE
        else -> Configuration.ORIENTATION_UNDEFINED
    }
}

fun Context.isLandscape(): Boolean {
    return getDisplayRotation() == Configuration.ORIENTATION_LANDSCAPE
}

@JvmName("isLandscapeOf")
fun isLandscape(context: Context): Boolean = context.isLandscape()

/**
 * Adding a dispatcher to itself keeps a single element, so this is just Dispatchers.IO.
 */
fun getBackgroundContext(): CoroutineContext =
    Dispatchers.IO + Dispatchers.IO as CoroutineContext

/**
 * Any context that is not a HostActivity, including plain activities and the application, gets
 * GlobalScope, which is never cancelled with a screen.
 */
val Context.lifecycleScope: CoroutineScope
    get() = when (this) {
        is HostActivity -> lifecycleScope
        else -> GlobalScope
    }

/** The same, with the context passed first (the form most callers use). */
@JvmName("safeRunOnBackgroundThreadOf")
fun safeRunOnBackgroundThread(app: Context, backgroundTask: Runnable, afterBackgroundTask: Runnable? = null) =
    app.safeRunOnBackgroundThread(backgroundTask, afterBackgroundTask)

fun Context.safeRunOnBackgroundThread(
    backgroundRunnable: Runnable,
    afterRunnable: Runnable? = null
) {
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        lifecycleScope.launch(getBackgroundContext()) {
            backgroundRunnable.run()
            afterRunnable?.let {
                // afterRunnable runs on Main only after backgroundRunnable has returned.
                withContext(Dispatchers.Main) {
                    it.run()
                }
            }
        }
    } else {
        // Off the main thread the task blocks the caller, and the follow-up runs on
        // AppDispatchers.callbackContext rather than Main.
        backgroundRunnable.run()
        afterRunnable?.let {
            lifecycleScope.launch(AppDispatchers.callbackContext) {
                it.run()
            }
        }
    }
}
