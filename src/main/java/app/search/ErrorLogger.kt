/*
 * A function object that logs a throwable's message through AppLogger.e.
 */
package app.search

import logging.AppLogger

class ErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable): Unit = run {
        AppLogger.e(throwable.message)
    }
}
