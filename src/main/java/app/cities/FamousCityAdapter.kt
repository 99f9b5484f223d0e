/*
 * Shows famous cities in a RecyclerView and lets the user toggle each one as selected.
 * updateCities replaces the shared cities list and redraws every row. Each holder draws its row
 * from that list, and a row tap flips the city's selected flag, reports the change to listener and
 * redraws all rows.
 */
package app.cities

import com.obralix.weather.R

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.home.callbacks.SelectionCallback
import app.ui.binding.ItemTwoTextBinding
import com.obralix.norterio.models.FamousCity

class FamousCityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared with the inner holders. updateCities copies references into this list, so a tap
     * changes the caller's FamousCity objects as well.
     */
    val cities = ArrayList<FamousCity>()

    fun updateCities(list: List<FamousCity>) {
        cities.clear()
        cities.addAll(list)
        notifyDataSetChanged()
    }
    var listener: SelectionCallback? = null

    override fun getItemCount(): Int = cities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The root is inflated without a parent, so no parent is used to build its layout params.
        val binding = ItemTwoTextBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return CityViewHolder(binding)
    }

    /**
     * Every holder created here is a CityViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<*>).bindPosition(position)
    }

    inner class CityViewHolder(binding: ItemTwoTextBinding) : BindingViewHolder<ItemTwoTextBinding>(binding) {
        init {
            binding.firstText.isSelected = true
            binding.secondText.isSelected = true
        }

        override fun bindPosition(position: Int) {
            if (cities.isNotEmpty()) {
                val city = cities[position]
                binding.firstText.text = city.city_name
                // For example, Paris and France give Paris - France.
                binding.secondText.text = "%s - %s".format(city.city_name, city.country_name)

                if (city.selected) {
                    binding.rootView.setBackgroundColor(ContextCompat.getColor(binding.rootView.context, R.color.bg_menu_selected))
                } else {
                    binding.rootView.setBackgroundColor(Color.TRANSPARENT)
                }

                // The lambda keeps the position from this bind, so a tap acts on the item that was
                // at that index.
                binding.rootView.setOnClickListener {
                    // With no listener, a tap does nothing, and the highlight does not toggle.
                    if(listener != null) {
                        val item = cities[position]
                        item.selected = !item.selected
                        if (item.selected) {
                            listener?.onCitySelectedAction(item)
                        } else {
                            listener?.onCityUnSelectedAction(item)
                        }
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
