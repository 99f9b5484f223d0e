/*
 * Adapts a list of addresses to ListSelectionDialog, showing each address by its addressName, with
 * a fixed title resource and the given dialog name as the popup name.
 */
package app.permission

import com.obralix.weather.R

import androidx.fragment.app.FragmentActivity
import com.obralix.norterio.models.Address

class AddressListPicker(
  addressId: Long,
  activity: FragmentActivity,
  screenName: String,
  dialogName: String,
  listAddress: ArrayList<Address>,
) : ListSelectionDialog<Address>(activity, screenName, addressId) {
  val title = dialogName
  val addresses = listAddress
  override val items: List<Address>
    get() = addresses
  /**
   * Rebuilt on every read, one label per address in list order, so label i matches items[i].
   */
  override val stringItems: List<String>
    get() = ArrayList<String>(addresses.size).apply {
      addresses.forEach { add(it.addressName) }
    }

  override val titleRes: Int
    get() = R.string.daily_weather_news_popup_addresses_dialog_info
  override val popupName: String
    get() = title
}
