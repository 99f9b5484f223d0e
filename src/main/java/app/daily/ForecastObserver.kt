/*
 * Acts as a LiveData observer function whose kind picks the handler: 0 stores an Address on
 * DailyForecastFragment and shows its short name as the toolbar title. Any other kind passes an
 * address list to ManageLocationFragment. The casts throw if the target or value type does not
 * match the kind.
 */
package app.daily

import app.base.ScreenAnalyticsFragment
import com.obralix.norterio.models.Address
import app.locations.ManageLocationFragment as DetailListFragment

class ForecastObserver(
    private val target: ScreenAnalyticsFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> bindAddress(value)
            else -> bindItems(value)
        }
    }

    private fun bindAddress(value: Any?) {
        val it = value as Address
        val fragment = target as DailyForecastFragment
        fragment.address = it
        fragment.binding?.toolbarBinding?.titleView?.text = it.getShortName()
    }

    private fun bindItems(value: Any?) {
        val it = value as ArrayList<*>?
        @Suppress("UNCHECKED_CAST")
        (target as DetailListFragment).setAddresses(it!! as ArrayList<Address>)
    }
}
