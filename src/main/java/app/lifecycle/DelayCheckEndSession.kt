package app.lifecycle

import com.blankj.utilcode.util.ActivityUtils
import com.obralix.weather.AbsLifeCycleApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayCheckEndSession(
    private val app: AbsLifeCycleApplication
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()
    /**
     * This suspends, so run it in a coroutine and the one-second wait blocks no thread.
     */
    suspend fun run() {
        delay(1000)
        // No activity came back within the delay, so the session is over
        if (ActivityUtils.getActivityList().isEmpty()) {
            app.endSession()
        }
    }
}
