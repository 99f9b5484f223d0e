/*
 * Adapts two callback shapes into one object: a one-argument function, and the adapter's item
 * listener, whose onItemSelected just forwards to invoke. arity picks the branch. With 0, the
 * argument is a LifeStyle menu entry, and the branch fills the air quality detail fragment's title
 * and recommendation text. With any other value, the argument is a nullable Address, and the
 * branch updates the hourly fragment's current address and toolbar title. Each branch casts the
 * receiver to a concrete fragment, so the arity must match the fragment passed in.
 */
package airquality.detail

import app.airquality.lifestyle.LifeStyle
import app.base.ScreenAnalyticsFragment
import app.hourly.HourlyFragment
import com.obralix.norterio.models.Address

class ViewBinderLambda(val receiver: ScreenAnalyticsFragment, val arity: Int) : Function1<Any?, Unit>, AirQualityAdapter.ItemListener {
    override fun onItemSelected(item: LifeStyle) = invoke(item)

    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> {
                val menu = p1 as LifeStyle
                val fragment = receiver as AirQualityDetailFragment
                val binding = fragment.mBinding
                binding.tvMenuTitle.setText(menu.title)
                val recommendations = fragment.healthRecommendations
                // Starts empty, so the recommendation text is cleared when no recommendations are
                // loaded or the ordinal is above 6.
                var text: String? = ""
                if (recommendations != null) {
                    // Picks the recommendation matching the selected menu entry
                    when (menu.ordinal) {
                        // The mapping depends on LifeStyle's declaration order: ordinal 2 shows
                        // the elderly text, so reordering the enum changes which group's text
                        // appears.
                        0 -> text = recommendations.generalPopulation
                        1 -> text = recommendations.children
                        2 -> text = recommendations.elderly
                        3 -> text = recommendations.pregnantWomen
                        4 -> text = recommendations.lungDiseases
                        5 -> text = recommendations.active
                        6 -> text = recommendations.heartDiseases
                        else -> {}
                    }
                }
                binding.tvRecommendation.setText(text)
            }
            else -> {
                // A null address is accepted: it clears currentAddress and passes a null short
                // name to the title view.
                val address = p1 as Address?
                val fragment = receiver as HourlyFragment
                fragment.currentAddress = address
                // The ?. chain skips the title update when the binding, toolbar or title view is
                // absent, but currentAddress has already been set above.
                fragment.binding?.innerToolbarInc?.titleView?.setText(address?.shortName)
            }
        }
    }
}
