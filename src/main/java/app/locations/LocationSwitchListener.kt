/*
 * Reacts to the current-location switch on the manage-locations screen. It logs the turn-on or
 * turn-off action. If an address was replaced, it unchecks that address and asks the widget
 * service to refresh. The repository changes only when the switch differs from the stored
 * preference. Turning on creates the current-location address. Turning off runs the deletion steps
 * inline: it deletes the address, sets the view model's flags, and calls removeAddressData. Every
 * call marks the result bundle so the caller knows the state changed.
 */
package app.locations

import app.analytics.AnalyticsEvent
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.services.WidgetsControllerService
import com.obralix.norterio.models.Address
import app.di.AppServices
import app.realtime.RealtimeNotifier
import app.notification2.PermissionUtils
import app.weather.warning.WarningScheduler
import app.widget2.WidgetUtils

class LocationSwitchListener(
    private val host: ManageLocationFragment,
) : (Address, Address?, Boolean) -> Unit {

    override fun invoke(address: Address, deleted: Address?, enabled: Boolean) {
        // Both branches differ only in the logged action name.
        val action = if (enabled) {
            AnalyticsEvent.MANAGE_LOCATION_CHANGE_ORDER
            "itemMyLocationTurnOn"
        } else {
            AnalyticsEvent.MANAGE_LOCATION_CHANGE_ORDER
            "itemMyLocationTurnOff"
        }
        host.logButtonClick(action, "")

        if (deleted != null) {
            host.setAddressChecked(deleted, false)
            WidgetsControllerService.RefreshSender.notifyRefresh(4, host.requireContext(), true)
        }

        host.viewModel?.let { vm ->
            val prefs = vm.preferencesHelper
            // A repeated call with the already-stored state skips all repository work, but still
            // logs and sets the bundle flag.
            if (enabled != prefs.isCurrentLocationEnable) {
                val repo = vm.addressRepository
                if (enabled) {
                    repo.createCurrentAddress()
                    prefs.isCurrentLocationEnable = true
                    BaseApplication.instance?.let { WidgetUtils.refreshAllWidgets(it) }
                } else {
                    // With pendingReorder set, the next reload skips
                    // RealtimeNotifier.onAddressReplaced and keeps hasNotificationAddress, then
                    // clears pendingReorder.
                    vm.pendingReorder = true
                    val addressId: Long = address.id
                    // The warning flag is computed before deletion, so it still reflects the
                    // address's state.
                    val hasWarningAtKm = WeatherWarningHelper.isWeatherWarningAddress(addressId)
                    // Runs synchronously at the call below, not as an asynchronous callback.
                    val onSuccess: (Boolean) -> Unit = { isWarningAddr ->
                        prefs.isCurrentLocationEnable = false
                        val warningIds = prefs.badWeatherWarningAddressIds ?: emptyList()
                        repo.deleteCurrentAddress()
                        if (RealtimeNotifier.isAddressTracked(address.id)) {
                            // These flags are only ever raised here, never lowered, so a true
                            // value left from earlier stays until the next reload clears it.
                            vm.hasNotificationAddress = true
                        }
                        val orderIds = prefs.dailyNotificationAddressIds
                        if (orderIds != null && orderIds.contains(address.id)) {
                            vm.inAddressOrderList = true
                        }
                        val tomorrowIds = prefs.tomorrowNotificationAddressIds
                        if (tomorrowIds != null && tomorrowIds.contains(address.id)) {
                            vm.inAddressSelectionList = true
                        }
                        vm.removeAddressData(address)
                        BaseApplication.instance?.let { WidgetUtils.refreshAllWidgets(it) }
                        BaseApplication.instance?.let { ctx ->
                            if (PermissionUtils.isNotificationPermissionGranted(ctx)) {
                                val prefsHelper = AppServices.getInstance().preferencesHelper
                                // The scheduler restarts only with notification permission, the
                                // warning setting on, a warning on this address, and at most one
                                // stored warning id captured before removeAddressData ran.
                                if (prefsHelper != null && prefsHelper.isBadWeatherWarningEnable2 && isWarningAddr) {
                                    if (warningIds.size <= 1) {
                                        BaseApplication.instance?.let { a ->
                                            WarningScheduler.startPeriodicNow(a)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    onSuccess(hasWarningAtKm)
                }
            }
        }
        // This key is set on every call, even when nothing in the repository changed.
        host.resultBundle.putBoolean("current_location_state_changed", true)
    }
}
