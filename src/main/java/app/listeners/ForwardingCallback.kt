/*
 * Adapts several unrelated callbacks into one function object: kind picks the branch, which casts
 * target and argument to that branch's types, so a target or argument of the wrong type for its
 * kind throws ClassCastException.
 */
package app.listeners

import com.obralix.norterio.models.Address
import app.daily.DailyForecastFragment
import app.permission.UnitSettingDialog
import app.home.HomeFragment
import app.utils.CollectionUtils
import com.obralix.norterio.models.weather.WeatherEntity

class ForwardingCallback(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            (target as WeatherCallback).invoke(p as Address)
            Unit
        }
        1 -> {
            val entity = p as WeatherEntity
            val fragment = target as DailyForecastFragment
            // Keeps the entity on the fragment and passes a new list built from its daily data,
            // skipping the update when there is none.
            fragment.weatherEntity = entity
            val data = entity.daily?.data
            if (data != null) {
                fragment.updateDailyData(ArrayList(data))
            }
            Unit
        }
        2 -> {
            val dateFormat = p as String
            val dialog = target as UnitSettingDialog
            dialog.dateFormat = dateFormat
            val itemView = dialog.binding.celsiusItem
            val dateText = CollectionUtils.getDateTime(System.currentTimeMillis(), dateFormat)
            itemView.setSelectionValue(dateText)
            Unit
        }
        // Renders one collection element; an identity match with the collection itself gives a
        // placeholder instead of recursing into its own toString.
        3 -> if (p === (target as AbstractCollection<*>)) "(this Collection)" else p.toString()
        else -> {
            val state = p as Boolean
            (target as HomeFragment).updateViews()
            Unit
        }
    }
}
