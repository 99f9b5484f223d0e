/*
 * Forwards each message to Logger.log with level 4 and no throwable.
 */
package app.logging

import platform.Logger

class LogWriter : LogSink {
    override fun log(message: String) {
        Logger.log(4, message, null)
    }
}
