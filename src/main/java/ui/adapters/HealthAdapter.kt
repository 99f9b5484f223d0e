/*
 * Shows a fixed list of icon-and-title rows in a RecyclerView, where each pair gives a drawable
 * resource id and a text. The inner view holder reads its row straight from the adapter's list and
 * draws a divider under each row except the last.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.extensions.setVisibleOrGone
import app.ui.binding.ItemHeaderBinding

class HealthAdapter(private val commonHealthRecommends: List<Pair<Int, String>>) :
    RecyclerView.Adapter<HealthAdapter.HealthViewHolder>() {
    override fun getItemCount(): Int {
        return commonHealthRecommends.size
    }

    override fun onBindViewHolder(holder: HealthViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthViewHolder {
        return HealthViewHolder(
            ItemHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                null,
                false
            )
        )
    }

    inner class HealthViewHolder(mBinding: ItemHeaderBinding) :
        BindingViewHolder<ItemHeaderBinding>(mBinding) {

        override fun bindPosition(position: Int) {
            val pair = commonHealthRecommends[position]
            binding.iconView.setImageResource(pair.first)
            binding.titleText.text = pair.second
            // The flag is false only for the final row: with three items, position 2 equals size -
            // 1, while positions 0 and 1 pass true.
            setVisibleOrGone(binding.viewLine, bindingAdapterPosition != commonHealthRecommends.size - 1)
        }
    }
}
