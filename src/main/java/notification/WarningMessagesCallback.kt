/*
 * Adapts the four-argument warning callback to a continuation, resuming it with the message list
 * and ignoring the address id, realtime flag and name.
 */
package notification

import com.obralix.weather.helper.weatherwarning.WarningMessage
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class WarningMessagesCallback(
    val continuation: CancellableContinuation<ArrayList<WarningMessage>>
) : Function4<Long, ArrayList<WarningMessage>, Boolean, String, Unit> {
    override operator fun invoke(
        addressId: Long, messages: ArrayList<WarningMessage>, hasRealtime: Boolean, addressName: String
    ) {
        if (continuation.isActive) {
            continuation.resume(messages)
        }
    }
}
