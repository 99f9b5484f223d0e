package deferred

import android.util.Log

/** Log of the ads module: logcat under its own tag, switched apart from the app log. */
object AdLogger {
    private const val TAG = "AdLogger"

    @JvmField
    var enabled = true

    private fun out(priority: Int, message: Any?) {
        if (!enabled) return
        Log.println(priority, TAG, if (message is Throwable) Log.getStackTraceString(message) else message.toString())
    }

    @JvmStatic fun debug(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun log(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun info(message: Any?) = out(Log.INFO, message)
    @JvmStatic fun warn(message: Any?) = out(Log.WARN, message)
    @JvmStatic fun error(message: Any?) = out(Log.ERROR, message)
    @JvmStatic fun logException(message: Any?) = out(Log.ERROR, message)
}
