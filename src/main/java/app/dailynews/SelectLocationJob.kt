/*
 * Loads the fragment's address list if it has not been loaded yet, then on the main thread opens a
 * location picker preselected on the given address, or shows a short toast when there is no
 * address. The picker's list is refilled with the address names and its search field is hidden.
 * The picked result goes to the DispatchFunction1 through CallbackFunction with 2, and each radio
 * selection logs a button click.
 */
package app.dailynews

import app.dailynews.DailyNewsFragment as WeatherNewsFragment

import android.view.View
import android.widget.Toast
import app.permission.AddressListPicker
import app.selection.RadioAdapter
import app.weather.detail.CallbackFunction
import app.notification2.DispatchFunction1
import com.obralix.norterio.models.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SelectLocationJob(
    private val label: DispatchFunction1,
    private val address: Address?,
    private val fragment: WeatherNewsFragment
) {
    suspend fun run() {
        // The list is cached on the fragment, so it is loaded only while fragment.addresses is
        // null; invoke() relies on this when it uses addresses with !!.
        if (fragment.addresses == null) {
            fragment.addresses = fragment.mGreenDAOHelper.getAddressList(false)
        }
        // Both the dialog and the toast touch views, so this step must run on the main dispatcher.
        withContext(Dispatchers.Main) {
            ShowLocationListTask(label, address, fragment)()
        }
    }

    private class ShowLocationListTask(
        private val callback: DispatchFunction1,
        private val address: Address?,
        private val fragment: WeatherNewsFragment
    ) {
        private class LocationItemCallback(private val fragment: WeatherNewsFragment) :
            RadioAdapter.OnRadioSelectedListener {
            override fun onSelected(item: String) {
                fragment.logButtonClick("ItemLocation", "selectLocation")
            }
        }

        operator fun invoke() {
            val selectedAddress = address
            if (selectedAddress != null) {
                val dialog = AddressListPicker(
                    fragment.getLoadTimestamp(),
                    fragment.requireActivity(),
                    "dailyWeatherNews",
                    "selectLocation",
                    fragment.addresses!!
                )

                // The adapter's visible items are replaced with one name per address, in list
                // order, and notifyItemsChanged makes the list redraw them.
                val locations = fragment.addresses!!.map { it.addressName }
                dialog.adapter?.apply {
                    visibleItems.clear()
                    visibleItems.addAll(locations)
                    notifyItemsChanged()
                }

                dialog.binding.searchLayout.visibility = View.GONE
                dialog.showDialog(
                    selectedAddress,
                    CallbackFunction(callback, 2),
                    LocationItemCallback(fragment)
                )
            } else {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(2131821402),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
