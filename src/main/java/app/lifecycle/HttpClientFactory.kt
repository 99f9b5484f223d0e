package app.lifecycle

import logging.AppLogger

/** The app-wide RxJava error handler: an error no subscriber took is only logged. */
class HttpClientFactory : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        AppLogger.logError(error)
    }
}
