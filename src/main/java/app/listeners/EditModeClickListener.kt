/*
 * Handles two clicks selected by `kind`: kind 0 logs the ongoing-notification switch state, any
 * other kind toggles edit mode on the manage-locations list. Entering edit mode swaps the
 * empty-list text and enables editing on the adapter. Leaving it ("done") commits what the adapter
 * recorded: a changed home address is checked and written to `resultArgs`, and a changed order is
 * persisted on the view model's coroutine. Afterwards a toast is shown and the adapter's change
 * flags and position map are reset. Edit-mode clicks share the 300 ms ClickThrottle window with
 * ActionClickListener.
 */
package app.listeners

import app.listeners.DailyTimeDialogFragment as DailyNotificationFragment

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import app.ui.binding.ListScreenBinding as ManageLocationBinding
import app.ui.binding.NotificationSettingsBinding
import kotlinx.coroutines.launch
import app.locations.ManageLocationFragment as ManageLocationsFragment
import app.analytics.AnalyticsEvent as ManageLocationAction
import app.analytics.AnalyticsEvent as NotificationToggleType
import app.notification2.ClickThrottle
import app.repository.AddressRepository as DataManager

class EditModeClickListener(
    private val kind: Int,  // 0 = ongoing notification toggle, otherwise edit mode / done
    private val binding: Any,
    private val source: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // As with the tomorrow switch, ON or OFF is picked from the checked state read
                // when the click arrives.
                val actionName = if ((binding as NotificationSettingsBinding).switchOngoingNotification.isChecked) {
                    NotificationToggleType.NOTIFICATION_ONGOING_ON
                } else {
                    NotificationToggleType.NOTIFICATION_ONGOING_OFF
                }.eventName
                (source as DailyNotificationFragment).logButtonClick(actionName, "")
            }
            else -> {
                // ignore clicks within 300 ms of the previous one
                if ((SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime) >= 300L) {
                    ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                    val manageLocationsFragment = binding as ManageLocationsFragment
                    // The timestamp is already updated, so a click with no adapter still starts a
                    // new 300 ms window.
                    val adapter = manageLocationsFragment.adapter ?: return
                    // editMode true means this click is "done"; false means it is "edit".
                    if (adapter.editMode) {
                        (source as ManageLocationBinding).emptyText.setText(
                            manageLocationsFragment.getString(R.string.msg_empty_location_reorder)
                        )
                        val action = ManageLocationAction.MANAGE_LOCATION_CHANGE_ORDER
                        manageLocationsFragment.logButtonClick("done", "")
                        // Edit mode is switched off before committing, so the list leaves editing
                        // even when nothing changed.
                        adapter.setEditMode(false)
                        var hasChanged = false
                        if (adapter.homeChanged) {
                            // Requires that whenever homeChanged is set, some address with a
                            // non-null id equal to homeId is in `addresses`; otherwise `!!` throws
                            // NullPointerException.
                            val homeAddress = manageLocationsFragment.adapter?.let { currentAdapter ->
                                currentAdapter.addresses.find {
                                    it.id != null && it.id == currentAdapter.homeId
                                }
                            }!!
                            manageLocationsFragment.setAddressChecked(homeAddress, true)
                            manageLocationsFragment.resultArgs.putLong("address_id", homeAddress.id)
                            hasChanged = true
                        }
                        if (adapter.orderChanged) {
                            val viewModel = manageLocationsFragment.viewModel
                            if (viewModel != null) {
                                val addresses = adapter.addresses
                                // The launch returns immediately, so the toast and refresh below
                                // run before the priorities are saved; the work is cancelled if
                                // the view model's scope ends.
                                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                                    try {
                                        // Priority becomes the list index; e.g. a reordered list
                                        // [C, A, B] gets priorities 0, 1, 2. The in-memory
                                        // priority is set even for addresses without an id, which
                                        // are skipped for storage.
                                        for (i in addresses.indices) {
                                            val address = addresses[i]
                                            address.priority = i
                                            val id = address.id ?: continue
                                            // Each address is reloaded from the repository and
                                            // only its priority is changed before it is written
                                            // back, so its other stored fields keep their saved
                                            // values.
                                            DataManager.getInstance()?.getAddressById(id)?.let { dbAddress ->
                                                dbAddress.priority = i
                                                DataManager.getInstance()?.addAddress(dbAddress, false)
                                            }
                                        }
                                        DataManager.getInstance()?.updateCurrentAddresses(addresses)
                                    } catch (e: Exception) {
                                        LogUtils.d(e.message)
                                    }
                                }
                            }
                            // Set whether or not a view model was present.
                            hasChanged = true
                        }
                        // If neither home nor order changed, no toast is shown and the adapter is
                        // not refreshed.
                        if (hasChanged) {
                            ToastUtils.showShort(R.string.msg_change_success)
                            manageLocationsFragment.adapter?.let {
                                it.editMode = false
                                it.homeChanged = false
                                it.orderChanged = false
                                // Clearing positionMap lets the next edit session record positions
                                // from scratch before refresh redraws the list.
                                it.positionMap.clear()
                                it.refresh()
                            }
                        }
                    } else {
                        (source as ManageLocationBinding).emptyText.setText(
                            manageLocationsFragment.getString(R.string.msg_empty_location)
                        )
                        // Entering edit mode; only the "edit" click is logged, nothing is
                        // persisted here.
                        adapter.setEditMode(true)
                        val action = ManageLocationAction.MANAGE_LOCATION_CHANGE_ORDER
                        manageLocationsFragment.logButtonClick("edit", "")
                    }
                }
            }
        }
    }
}
