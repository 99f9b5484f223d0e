/*
 * Applies a confirmed address selection. It stores the chosen ids, refreshes the location label,
 * clears warning data for removed addresses and schedules warnings for added ones. It then keeps
 * the selection on the fragment for the next comparison.
 */
package app.weather.warningsettings

import android.util.Log
import logging.AppLogger
import app.weather.warning.WarningScheduler
import app.weather.warning.WarningStateStore
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import kotlin.jvm.functions.Function3

internal class AddressSelectionCallback(
    private val fragment: NotificationBadWeatherWarningFragment
) : Function3<List<Address>, List<Address>, List<Address>, Unit> {
    override fun invoke(
        selectedAddress: List<Address>,
        listNewSelectedResult: List<Address>,
        unselectedAddress: List<Address>
    ) {
        fragment.logButtonClick("done", "")
        // List equality depends on order, so the same addresses in a different order are not
        // skipped.
        if (selectedAddress == fragment.addresses) {
            AppLogger.log("Same addresses, skip")
            return
        }
        fragment.mPreferencesHelper.setBadWeatherWarningAddressIds(
            selectedAddress.map { it.id })
        fragment.updateLocationText(selectedAddress)
        val appContext = fragment.getAppContext()
        val newlyAddedIds = ArrayList(listNewSelectedResult)
        // Only ids are needed for clearing, while scheduling below receives the full Address
        // objects of the added entries.
        val removedIds = unselectedAddress.map { it.id }
        Log.d("WeatherWarning", "StartWithListSelectedAddress")
        // Drop the warning state of removed locations, then reschedule for the new ones
        appContext?.applicationContext?.let { ctx ->
            WarningStateStore.clearAllState(ctx, removedIds)
            WeatherWarningHelper.clearAllWarningNotifications(removedIds)
            WarningScheduler.scheduleForAddresses(ctx, false, newlyAddedIds)
        }
        // This is stored last, so the early return above leaves the previous selection in place.
        // It is still updated when no application context was available and nothing was cleared or
        // scheduled.
        fragment.addresses = selectedAddress
    }
}
