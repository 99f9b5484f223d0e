/*
 * Shows a titled list of health recommendations. The constructor inflates a section layout,
 * attaches it to this frame, binds it and sets the title text. setData pairs four drawable icons
 * with four fields of the given recommendations, makes the view visible and gives the pairs to a
 * new HealthAdapter. setShowMoreClickListener passes a listener to the section's more button.
 */
package app.customlayout2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.extensions.setVisible
import app.ui.binding.ItemRecyclerSectionBinding
import com.obralix.weather.R
import com.weather.airquality.models.aqi.detail.bz.HealthRecommendations
import ui.adapters.HealthAdapter

class HealthRecommendationsView(context: Context) : FrameLayout(context) {

    val binding: ItemRecyclerSectionBinding
    init {
        // Inflated without attaching so that addView below adds it to this frame once.
        val view = LayoutInflater.from(context).inflate(R.layout.item_recycler_section,
            this@HealthRecommendationsView, false)
        addView(view)
        binding = ItemRecyclerSectionBinding.bind(view)
        binding.run {
            this.titleView.text = context.getString(R.string.health_recommendations)
        }
    }

    fun setData(healthRecommendations: HealthRecommendations) {
        val healthList = healthRecommendations.run {
            listOf(
                Pair(R.drawable.ic_disease_general, generalPopulation),
                Pair(R.drawable.ic_disease_respiratory, lungDiseases),
                Pair(R.drawable.ic_disease_active, active),
                Pair(R.drawable.ic_disease_heart, heartDiseases)
            )
        }
        setVisible()
        // Each call installs a new adapter, so the list shown always holds exactly the four latest
        // pairs.
        binding.recyclerView.adapter = HealthAdapter(healthList)
    }

    fun setShowMoreClickListener(clickListener: OnClickListener) {
        binding.moreButton.setOnClickListener(clickListener)
    }
}
