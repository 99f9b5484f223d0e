package app.callbacks

import androidx.lifecycle.Observer
import app.locations.ManageLocationFragment

/** A changed saved-location list is reported back to home, which then reloads its pages. */
class ListChangeCallback(private val fragment: ManageLocationFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.resultArgs.putBoolean("address_list_changed", true)
    }
}
