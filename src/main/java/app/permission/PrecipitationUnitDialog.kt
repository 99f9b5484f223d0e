/*
 * Unit picker built on ListSelectionDialog. Its options are the Precipitation entries in
 * declaration order, with display names built once from the activity at construction. items copies
 * the array into a new list on each read.
 */
package app.permission

import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R
import com.obralix.weather.data.models.Precipitation

class PrecipitationUnitDialog(
    activity: FragmentActivity,
    screenName: String
) : ListSelectionDialog<Precipitation>(activity, screenName) {

    override val popupName: String = "precipitationUnit"

    private val values = Precipitation.entries.toTypedArray()
    private val names = Precipitation.getList(activity)

    override val items: List<Precipitation> get() = values.toList()
    override val stringItems: List<String> get() = names
    override val titleRes: Int get() = R.string.precipitation_unit
}
