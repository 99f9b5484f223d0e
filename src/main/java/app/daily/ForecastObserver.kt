package app.daily

import base.BaseFragment
import com.obralix.norterio.models.Address
import detail.DetailListFragment

/**
 * Kind 0 expects an Address and a DailyForecastFragment target. Any other kind expects a non-null
 * list and a DetailListFragment target.
 */
class ForecastObserver(
    private val target: BaseFragment,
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
        (target as DetailListFragment).showItems(it!!)
    }
}
