/*
 * Reloads the service's address list and refreshes every non-null address concurrently, suspending
 * until all jobs finish. When getAddresses returns null, no service state changes. Otherwise
 * collected addresses are cleared and the address list is replaced. The scheduled flag is set only
 * for a non-empty list and is reset to false once every job is done.
 */
package ads.config

import com.obralix.weather.services.DailyNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class InitDataCoroutine(
    private val service : DailyNotificationService,
    private val addressList: ArrayList<Deferred<Unit>>,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val tmpList = service.getAddresses()
        if (tmpList == null) return
        service.collectedAddresses.clear()
        val list = service.addresses
        list.clear()
        list.addAll(tmpList)
        if (tmpList.isNotEmpty()) {
            service.scheduled = true
        }
        for (address in tmpList) {
            if (address == null) continue
            val job: Deferred<Unit> = coroutineScope.async {
               ShowAddressItemCoroutine(service, address).run()
            }
            addressList.add(job)
        }
        // Awaits every job in the shared list, including any it already held before this call.
        for (job in addressList) {
            job.await()
        }
        service.scheduled = false
    }
}
