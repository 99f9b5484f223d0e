/*
 * Sends messages to logcat under the single tag "AppLogger", but only while the shared enabled
 * switch is on. Each public name is an alias that only picks a priority (verbose, debug, info,
 * warn or error) and passes the message to out, so all of them are formatted and gated the same
 * way.
 */
package logging

import android.util.Log

/** The app's debug log: every call goes to logcat under one tag, while [enabled]. */
object AppLogger {
    private const val TAG = "AppLogger"

    /**
     * A plain field that Java callers can read and write directly. Setting it to false silences
     * every alias at once, because each one goes through out.
     */
    @JvmField
    var enabled = true

    private fun out(priority: Int, message: Any?) {
        if (!enabled) return
        // A Throwable is written with its full stack trace. Any other value uses toString, so a
        // null message prints "null" instead of failing.
        Log.println(priority, TAG, if (message is Throwable) Log.getStackTraceString(message) else message.toString())
    }

    @JvmStatic fun verbose(message: Any?) = out(Log.VERBOSE, message)
    @JvmStatic fun d(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun debug(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun logDebug(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun logd(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun log(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun logMessage(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun logMethod(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun f(message: Any?) = out(Log.DEBUG, message)
    @JvmStatic fun i(message: Any?) = out(Log.INFO, message)
    @JvmStatic fun info(message: Any?) = out(Log.INFO, message)
    @JvmStatic fun logInfo(message: Any?) = out(Log.INFO, message)
    @JvmStatic fun warn(message: Any?) = out(Log.WARN, message)
    @JvmStatic fun logWarning(message: Any?) = out(Log.WARN, message)
    @JvmStatic fun e(message: Any?) = out(Log.ERROR, message)
    @JvmStatic fun error(message: Any?) = out(Log.ERROR, message)
    @JvmStatic fun loge(message: Any?) = out(Log.ERROR, message)
    @JvmStatic fun logError(message: Any?) = out(Log.ERROR, message)
    @JvmStatic fun exception(message: Any?) = out(Log.ERROR, message)
    @JvmStatic fun logException(message: Any?) = out(Log.ERROR, message)
}
