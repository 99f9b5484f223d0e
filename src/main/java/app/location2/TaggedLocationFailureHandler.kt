/*
 * Handles a failed third attempt: it ends the provider request with no location and a message
 * prefixed with the tag and "[3]", then logs step 3 as failed with the time since startTime.
 */
package app.location2

import android.os.SystemClock
import com.google.android.gms.tasks.OnFailureListener
import java.util.UUID

class TaggedLocationFailureHandler(
    private val startTime: Long,
    private val locator: LocationProvider,
    private val requestId: UUID,
    private val tag: String
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        val duration = SystemClock.elapsedRealtime() - startTime
        var message = formatErrorMessage(exception.message)
        message = "$tag [3] $message"

        locator.finishRequest(requestId, null, message)
        LocationProvider.logStepDuration(
            duration,
            3,
            false
        )
    }
}
