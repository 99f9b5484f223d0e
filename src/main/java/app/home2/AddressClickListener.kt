package app.home2

import android.view.View
import com.obralix.norterio.models.Address

/** A tap on a location card reports its address. */
class AddressClickListener(private val onClick: ((Address) -> Unit)?, private val address: Address) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick?.invoke(address)
    }
}
