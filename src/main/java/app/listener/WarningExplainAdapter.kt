/*
 * Binds a list of WeatherWarningExplain entries to RecyclerView cards, one per entry, turning each
 * entry's resource ids into an icon, a card color, a title and a subtitle.
 */
package app.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding

class WarningExplainAdapter : RecyclerView.Adapter<WarningExplainAdapter.WarningExplainViewHolder>() {

    /**
     * Must be assigned before the RecyclerView first asks for the count, since reading an unset
     * lateinit list throws.
     */
    lateinit var items: ArrayList<WeatherWarningExplain>

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: WarningExplainViewHolder, position: Int) {
        val data = items[position]

        with(holder.binding) {
            image.setImageResource(data.iconRes)

            // This block only supplies context for the color and string lookups. card, value,
            // subtitle and title still resolve to the binding's views.
            with(holder.itemView) {
                card.setCardBackgroundColor(ContextCompat.getColor(context, data.backgroundColor))

                value.text = data.rangValueString

                subtitle.text = context.getString(data.description)
                title.text = context.getString(data.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningExplainViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return WarningExplainViewHolder(binding)
    }

    inner class WarningExplainViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Replaces the params made at inflation, so each card fills the list's width and wraps
            // its content height. Plain params carry no margins.
            binding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
