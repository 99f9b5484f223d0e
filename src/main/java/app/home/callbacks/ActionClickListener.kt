/*
 * A single click listener that picks one of three actions by an integer kind, casting the untyped
 * listener and data to whatever that branch expects. Kind 0 reloads the radar for the fragment's
 * current address. Kind 1 records an enable action, opens the permission settings screen, marks
 * the task enabled, runs its callback and dismisses it. Any other kind shows a confirmation dialog
 * before deleting an address. A listener or data of the wrong type throws ClassCastException only
 * when the view is clicked.
 */
package app.home.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.utils.ColorUtils
import app.ads.AdController
import app.extensions.isActivityAlive
import app.extensions.isVisibleView
import app.locations.AddressAdapter
import app.locations.DeleteAddressDialogListener
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import app.permission.TaskController
import app.ui.binding.HomeLayoutBinding
import app.utils.CollectionUtils
import app.weather.startup.DialogClickHandler
import com.blankj.utilcode.util.ToastUtils
import com.obralix.norterio.models.Address

class ActionClickListener(
        val type: Int,
        val listener: Any,
        val data: Any
): View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val fragment = listener as RadarFragment
                fragment.trackEvent("refresh", "")
                (data as HomeLayoutBinding).apply {
                    // While the reload prompt is visible a toast is shown instead. Otherwise the
                    // reload needs both an address and a presenter, and the click does nothing if
                    // either is null.
                    if (isVisibleView(tvReloadNow)) {
                        CollectionUtils.showToast(fragment.safeContext(), 2131821107, 0)
                    } else {
                        fragment.address?.let { address: Address -> fragment.presenter
                            ?.let {
                                it.reloadRadar(address)
                            }
                        }

                    }
                }
            }
            1 -> {
                (listener as TaskController).apply {
                    trackAction("enable")
                    // Settings are opened before the task is marked enabled, so the callback runs
                    // after the settings screen was launched; dismiss comes last.
                    PermissionUtils.openSettings(data as FragmentActivity)
                    markEnabled()
                    onEnabled?.invoke()
                    dismiss()
                }
            }
            else -> { //deleteItem
                (listener as AddressAdapter).addressListener?.apply {
                    val address = data as Address
                    val currentDialog = dialog
                    // Prevent showing the dialog more than once
                    if (currentDialog == null || !currentDialog.isShowing) {
                        // If there is no view model the minimum-count check is skipped. With
                        // current location enabled the limit is 1, otherwise 2. With current
                        // location on and 1 address, 1 <= 1 blocks the delete, while 2 addresses
                        // proceed. With it off, 2 blocks and 3 proceed. A null list counts as 0
                        // and is always blocked.
                        viewModel?.let { addressViewModel ->
                            val addressSize = addressViewModel.addresses.value?.size ?: 0
                            // Keep a minimum number of addresses
                            if (addressSize <= (if (addressViewModel.preferencesHelper.isCurrentLocationEnable) 1 else 2)) {
                                ToastUtils.showShort(2131820983)
                                // This returns from onClick itself, because let is inline, so no
                                // dialog is built.
                                return
                            }
                        }

                        activity?.let { hostActivity ->
                            val builder = AdController(hostActivity, "manageLocation", "deleteAddress")
                            builder.cancelable(false)
                            builder.canceledOnTouchOutside(false)
                            builder.title(2131820827)
                            builder.content(2131821061)
                            builder.positiveText(2131820608)
                            // Confirming hands this listener and the address to
                            // DeleteAddressDialogListener. Cancelling goes to DialogClickHandler
                            // with kind 3.
                            builder.onPositive(DeleteAddressDialogListener(this, address))
                            builder.negativeText(2131820606)
                            val secondaryTextColor = WeatherUtils.getSecondaryTextColor(hostActivity)
                            builder.negativeColor(ColorUtils.getStateList(builder.context, secondaryTextColor))
                            builder.onNegative(DialogClickHandler(this, 3))
                            trackEvent("deleteAddress", "")
                            // The stored dialog feeds the isShowing guard above. When the activity
                            // is no longer alive it stays null, so a later click can try again.
                            dialog = if (isActivityAlive(hostActivity)) builder.show() else null
                        }
                    }
                }
            }
        }
    }
}
