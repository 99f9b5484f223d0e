/*
 * Builds US-locale date formats from style codes and applies an update to an already stored
 * WorkManager work spec. The update checks the stored spec and stops it in the schedulers unless
 * the processor has it enqueued. It then rewrites the spec inside a database transaction and
 * reschedules.
 */
package app.work

import android.annotation.SuppressLint
import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import app.workdb.UpdateWorkRunnable
import app.workdb.WorkerNames
import java.text.SimpleDateFormat
import java.util.Locale

class WorkUpdater {
    companion object{

        /**
         * Constant to designate the type of [DateFormat] to construct.
         */
        private val FULL = 0
        private val LONG = 1
        private val MEDIUM = 2
        private val SHORT = 3

        /**
         * Joins a date pattern and a time pattern with one space; for example, MEDIUM (2) and
         * SHORT (3) give "MMM d, yyyy h:mm a". FULL and LONG share the time pattern with a zone,
         * and any code outside 0 to 3 throws.
         */
        @JvmStatic
        fun buildDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            var pattern: String

            when (dateStyle) {
                FULL -> pattern = "EEEE, MMMM d, yyyy"
                LONG -> pattern = "MMMM d, yyyy"
                MEDIUM -> pattern = "MMM d, yyyy"
                SHORT -> pattern = "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            pattern += " "

            when (timeStyle) {
                FULL, LONG -> pattern += "h:mm:ss a z"
                MEDIUM -> pattern += "h:mm:ss a"
                SHORT -> pattern += "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }

            return SimpleDateFormat(pattern, Locale.US)
        }

        @SuppressLint("RestrictedApi")
        @JvmStatic
        fun updateWork(
            processor: Processor,
            workDatabase: WorkDatabase,
            configuration: Configuration,
            schedulers: List<Scheduler>,
            work: WorkSpec,
            prerequisiteIds: LinkedHashSet<String>
        ) {
            val workSpecDao = workDatabase.workSpecDao()
            val oldWork = workSpecDao.getWorkSpec(work.id)
            if (oldWork == null) {
                throw IllegalArgumentException("Worker with " + work.id + " doesn't exist")
            }
            // Finished work is left untouched without error. Otherwise, periodic and one-time work
            // cannot be swapped, since xor is true when exactly one of the two specs is periodic.
            if (oldWork.state.isFinished) {
                return
            } else if (oldWork.isPeriodic xor work.isPeriodic) {
                throw UnsupportedOperationException("Can't update " + WorkerNames(oldWork) + " Worker to " +
                        WorkerNames(work) + " Worker. Update operation must preserve worker's type.")
            }
            // When the processor already has the work enqueued, it is neither cancelled nor
            // rescheduled here, and this flag is passed on to the update runnable.
            val isEnqueued = processor.isEnqueued(work.id)
            if (!isEnqueued) {
                // Stop the old worker
                for (scheduler in schedulers) {
                    scheduler.cancel(work.id)
                }
            }
            val updateWorkRunnable = UpdateWorkRunnable(
                workDatabase, work, oldWork, schedulers,
                work.id, prerequisiteIds, isEnqueued
            )
            workDatabase.runInTransaction(updateWorkRunnable)
            if (!isEnqueued) {
                Schedulers.schedule(configuration, workDatabase, schedulers)
            }
        }

        @JvmField
        var instance: WorkUpdater? = null
    }
}
