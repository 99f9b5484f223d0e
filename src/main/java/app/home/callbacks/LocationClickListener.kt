/*
 * A two-way click listener. Kind 0 is the radar's current-location button: it tracks the click
 * and, unless the reload prompt is visible, calls loadRadar for the current address. Other kinds
 * are address-row clicks, which in edit mode do nothing. Outside edit mode they write the id to
 * the result arguments and go back.
 */
package app.home.callbacks

import android.view.View
import app.extensions.isVisibleView
import app.locations.AddressAdapter
import app.ui.binding.HomeLayoutBinding
import app.utils.CollectionUtils
import com.obralix.norterio.models.Address

class LocationClickListener(
        val type: Int,
        val listener: Any,
        val data: Any
): View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                val fragment = listener as RadarFragment
                fragment.trackEvent("currentLocation", "")
                (data as HomeLayoutBinding).apply {
                    if (isVisibleView(tvReloadNow)) {
                        CollectionUtils.showToast(fragment.safeContext(), 2131821107, 0)
                    } else {
                        // A null address or presenter makes this click do nothing.
                        fragment.address?.let { address: Address -> fragment.presenter
                            ?.let {
                                it.loadRadar(address)
                            }
                        }

                    }
                }
            }

            else -> {
                (listener as AddressAdapter).addressListener?.apply {
                    val item = data as Address
                    val currentAdapter = adapter
                    // Ignore item clicks while the list is in edit mode
                    if (currentAdapter == null || !currentAdapter.isEditMode) {
                        trackEvent("itemLocation", "")
                        // The id goes under "address_id" before back navigation, so the value is
                        // in place when this screen closes.
                        resultArgs.putLong("address_id", item.id.toLong())
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }

                }

            }

        }

    }

}
