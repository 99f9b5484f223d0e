/*
 * Supplies a value on demand, picked by kind. Kind 0 gives a SearchViewModelFactory bound to the
 * fragment's context, kind 1 gives whether exact alarms can be scheduled, and any other kind gives
 * a LocationDetector.
 */
package app.search

import android.content.Context
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationWorker
import app.location2.LocationDetector
import app.notification2.PermissionUtils

class LazyProvider(val method: Any, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> run {
            val fragment = method as SearchFragment
            // requireContext throws when the fragment is not attached, so this must run after
            // attachment.
            val context = fragment.requireContext()
            val factory = SearchViewModelFactory()
            factory.context = context
            factory
        }
        1 -> run {
            val context = method as Context
            PermissionUtils.canScheduleExactAlarms(context)
        }
        else -> run {
            val worker = method as RealtimeNotificationWorker
            // Uses the worker's application context, not a shorter-lived one.
            val applicationContext = worker.applicationContext
            LocationDetector(applicationContext, null)
        }
    }
}
