package searchadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ActionClickListener
import app.ui.binding.ItemTwoTextBinding
import com.obralix.norterio.models.FamousCity

/** Suggested cities under the search field; a tap hands the city to [listener]. */
class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {
    val cities = ArrayList<FamousCity>()
    var listener: ((FamousCity) -> Unit)? = null

    override fun getItemCount(): Int = cities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder =
        SuggestionViewHolder(ItemTwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val city = cities[position]
        holder.binding.firstText.text = city.city_name
        holder.binding.secondText.text = city.country_name
    }

    inner class SuggestionViewHolder(val binding: ItemTwoTextBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(ActionClickListener(3, this, this@SuggestionAdapter))
        }
    }
}
