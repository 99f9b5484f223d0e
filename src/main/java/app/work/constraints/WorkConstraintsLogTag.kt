/*
 * Holds one WorkManager-prefixed log tag for the constraints tracker.
 */
package app.work.constraints

import androidx.work.Logger

object WorkConstraintsLogTag {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")
}
