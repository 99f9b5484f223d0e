package ads.config

import com.obralix.weather.services.DailyNotificationService
import com.obralix.norterio.models.Address

/**
 * Launched on the service's main scope once for every address.
 */
class ShowAddressCoroutine(private val service : DailyNotificationService, private val address: Address) {
    fun run() {
        // No further work is done for the address in this step
    }
}
