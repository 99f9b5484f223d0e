/*
 * Unit picker built on ListSelectionDialog. Its options are the Pressure entries in declaration
 * order, with display names built once from the activity at construction. items copies the array
 * into a new list on each read.
 */
package app.permission

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R
import com.obralix.weather.data.models.Pressure

class PressureUnitDialog(
    activity: FragmentActivity,
    screenName: String
) : ListSelectionDialog<Pressure>(activity, screenName) {

    override val popupName: String = "pressureUnit"

    private val values = Pressure.entries.toTypedArray()
    private val names = Pressure.getList(activity)

    override val items: List<Pressure> get() = values.toList()
    override val stringItems: List<String> get() = names
    override val titleRes: Int get() = R.string.pressure_unit
}
