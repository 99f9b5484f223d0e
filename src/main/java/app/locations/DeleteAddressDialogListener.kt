/*
 * Deletes one saved or current-location address after the user confirms the dialog, and cleans up
 * the notification and warning state tied to it. The listener first records which warning and
 * notification lists hold the address in the view model's flags, and then calls removeAddressData,
 * which reads those flags. If the address is home, home moves to another address before deletion.
 * The adapter's saved home id is cleared directly, outside the launched coroutine.
 */
package app.locations

import app.analytics.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import app.di.AppServices
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import com.afollestad.materialdialogs.DialogAction
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.realtime.RealtimeNotifier
import app.notification2.WeatherUtils
import app.weather.warning.WarningScheduler
import app.wearable.WearableHelper

class DeleteAddressDialogListener(
    private val host: ManageLocationFragment,
    private val address: Address
) : AlertDialog2.SingleButtonCallback {

    override fun onClick(dialog: AlertDialog2, action: DialogAction) {
        AnalyticsEvent.MANAGE_LOCATION_CHANGE_ORDER
        host.logButtonClick("delete", "")

        // With no view model nothing is deleted, but the adapter's home id is still cleared below.
        host.viewModel?.let { vm ->
            vm.viewModelScope.launch(vm.workDispatcher) {
                // Both values are read before removeAddressData drops this id from the warning id
                // list, so eventIds still holds the pre-deletion ids.
                val hasWarning = WeatherWarningHelper.isWeatherWarningAddress(address.id)
                val eventIds = vm.preferencesHelper.badWeatherWarningAddressIds ?: emptyList()

                // The two list flags change only when their list exists; otherwise they keep the
                // value from the last reload, which resets them to false.
                vm.hasNotificationAddress = RealtimeNotifier.isAddressTracked(address.id)
                vm.preferencesHelper.dailyNotificationAddressIds?.let {
                    vm.inAddressOrderList = it.contains(address.id)
                }
                vm.preferencesHelper.tomorrowNotificationAddressIds?.let {
                    vm.inAddressSelectionList = it.contains(address.id)
                }

                // Reset home nếu cần
                val repo = vm.addressRepository
                BaseApplication.instance?.let { application ->
                    val helper = AppServices.getInstance().getPreferencesHelper(application)
                    // If WeatherUtils.getAddressExcluding returns null, the home id is left
                    // pointing at the deleted address.
                    if (helper.homeAddressId == address.id) {
                        val newHome = WeatherUtils.getAddressExcluding(application, address.id)
                        newHome?.let { helper.setHomeAddressId(it.id, true) }
                    }
                }

                // Delete trong repo
                if (address.isCurrentAddress) {
                    // The current location is deleted as a kind rather than by id, and its enable
                    // preference is turned off with it.
                    repo.deleteCurrentAddress()
                    vm.preferencesHelper.isCurrentLocationEnable = false
                } else {
                    repo.deleteAddress(address, true)
                    // Only saved addresses announce their deletion with a DeleteAddressEvent that
                    // carries the address.
                    EventBus.getDefault()
                        .post(WearableHelper.DeleteAddressEvent().apply { this.address = this@DeleteAddressDialogListener.address })
                }

                vm.addressListChanged.value = true

                vm.removeAddressData(address)
                // Example: warnings enabled, address had a warning, eventIds was [id], so size 1
                // restarts periodic warnings; a list of [id, other] does not.
                if (WeatherWarningHelper.isWarningEnabled() && hasWarning) {
                    if (eventIds.size <= 1) {
                        BaseApplication.instance?.let { app ->
                            WarningScheduler.startPeriodicNow(app)
                        }
                    }
                }
            }
        }

        // Nếu address hiện tại là HOME trong adapter
        host.adapter?.let { adapter ->
            if (adapter.savedHomeId == address.id) {
                // The deleted id must not stay as the adapter's home marker.
                adapter.savedHomeId = -1L
            }
        }
    }
}
