/*
 * When called with the old and new preference versions, sets the shared migrating flag, logs the
 * range and runs the migration on a new thread.
 */
package app.lifecycle

import kotlin.jvm.internal.Ref
import logging.AppLogger

class MigrateDataCallback(private val migrating: Ref.BooleanRef) : (Int, Int) -> Unit {
    override fun invoke(fromVersion: Int, toVersion: Int) {
        migrating.element = true
        AppLogger.log("Start migrate data by Shared Preferences version from $fromVersion to $toVersion")
        Thread(MigrateDataRunnable(toVersion)).start()
    }
}
