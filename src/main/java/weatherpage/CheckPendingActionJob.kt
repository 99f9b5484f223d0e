/*
 * Waits half a second, forces the fragment's lifecycle registry to RESUMED, then handles the
 * pending notification action only if its text is non-empty and its address id matches the
 * fragment's address id.
 */
package weatherpage

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

class CheckPendingActionJob(
    private val mViewModel: WeatherPageFragment,
    private val pendingAction: Pair<Long, String>
) {

    suspend fun run() {
        delay(500)
        mViewModel.listenLifecycle.registry.currentState = Lifecycle.State.RESUMED
        val addressId = pendingAction.first
        if (pendingAction.second.isNotEmpty() && mViewModel.mAddressId == addressId) {
            mViewModel.handlePendingNotificationAction()
        }
    }

}
