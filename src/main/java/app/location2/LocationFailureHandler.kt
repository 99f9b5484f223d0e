/*
 * Handles a failed first location attempt: it reports the error to the provider with a "[1]"
 * prefix and logs step 1 as failed with the elapsed time.
 */
package app.location2

import android.os.SystemClock
import com.google.android.gms.tasks.OnFailureListener
import java.util.UUID

class LocationFailureHandler(
    private val startTime: Long,
    private val locator: LocationProvider,
    private val requestId: UUID
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        // startTime must come from SystemClock.elapsedRealtime for this difference to be a
        // duration in milliseconds.
        val duration = SystemClock.elapsedRealtime() - startTime
        val message = "[1] " + formatErrorMessage(exception.message) + " -"

        locator.onFirstAttemptFailed(requestId, message)
        LocationProvider.logStepDuration(
            duration,
            1,
            false
        )
    }
}
