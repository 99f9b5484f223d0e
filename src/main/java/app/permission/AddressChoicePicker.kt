/*
 * Dialog on AddressListDialog that keeps the given address list and reports the given dialog name
 * as its popup name.
 */
package app.permission

import androidx.fragment.app.FragmentActivity
import com.obralix.norterio.models.Address

class AddressChoicePicker(
  addressId: Long,
  activity: FragmentActivity,
  screenName: String,
  dialogName: String,
  listAddress: ArrayList<Address>,
) : AddressListDialog<Address>(activity, screenName, addressId) {
  val addresses = listAddress
  val title = dialogName
  override val popupName: String
    get() = title
}
