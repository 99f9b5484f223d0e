/*
 * Gives short names to the SupportSQLite open-helper types and builds a framework-backed helper
 * from plain arguments through the Configuration builder.
 */
package app.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * These are only aliases, so code using these names gets the androidx types unchanged.
 */
typealias DatabaseConfig = SupportSQLiteOpenHelper.Configuration
typealias DatabaseHelper = SupportSQLiteOpenHelper
typealias DatabaseHelperFactory = SupportSQLiteOpenHelper.Factory

/** The platform SQLite open helper for database [name], optionally kept in the no-backup directory. */
@Suppress("FunctionName")
fun FrameworkDatabaseHelper(
    context: Context,
    name: String,
    callback: SupportSQLiteOpenHelper.Callback,
    useNoBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean,
): SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(callback)
        .noBackupDirectory(useNoBackupDirectory)
        .allowDataLossOnRecovery(allowDataLossOnRecovery)
        .build()
)
