/*
 * Logs an app-exit analytics event one second after being run, then sends pending events; as a
 * suspend function object it can be launched directly in a coroutine scope.
 */
package app.lifecycle

import com.obralix.firebase_events.models.AppExitEv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.state.AnalyticsHelper
import app.util3.toCamelCase

class DelayLogAppExit(
    private val exitType: Int,
    private val reason: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, so invoking and calling run behave the same.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()
    suspend fun run() {
        delay(1000)
        AnalyticsHelper.logEvent(
            "app_exit",
            AppExitEv(
                exitType,
                reason.toCamelCase()
            ).toBundle(),
            AnalyticsHelper.defaultConfigs.appExitEvEnable
        )
        AnalyticsHelper.sendPendingEvents()
    }
}
