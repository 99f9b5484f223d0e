package app.lifecycle

import migration.AddressMigration
import migration.OptionsMigration

/** Moves the old version's options and location choices into this version's preferences (up to [toVersion]). */
class MigrateDataRunnable(private val toVersion: Int) : Runnable {
    override fun run() {
        OptionsMigration().migrate()
        AddressMigration().migrate()
    }
}
