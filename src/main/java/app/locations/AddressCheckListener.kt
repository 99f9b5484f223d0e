package app.locations

import android.widget.CompoundButton
import app.extensions.setVisibleOrGone
import app.ui.binding.CurrentLocationBinding
import com.obralix.norterio.models.Address

class AddressCheckListener(
    private val address: Address,
    private val binding: CurrentLocationBinding,
    private val adapter: AddressAdapter
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The flag is set at once, but the selection callback is posted, so it runs later, after this
     * handler returns.
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // update address state
        address.isActive = checked
        // post the selection update through the switch
        binding.swEnableCurrentLocation.post(SelectionUpdater(adapter, checked, address))
        // Show or hide the row views with the switch state
        setVisibleOrGone(binding.rootView, checked)
        setVisibleOrGone(binding.viewLine, checked)
    }
}
