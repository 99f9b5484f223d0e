/*
 * Shows every AirQualityLevel entry as one card in a RecyclerView, in the order of the entries
 * passed in. onCreateViewHolder inflates a WeatherCardBinding for each row, and onBindViewHolder
 * hands the position to the holder. Because the holder is an inner class, it reads the level at
 * that position straight from the adapter's levels.
 */
package app.aqi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.airquality.AirQualityLevel
import app.base.BindingViewHolder
import app.ui.binding.WeatherCardBinding
import kotlin.enums.EnumEntries

class AqiLevelAdapter(private val levels: EnumEntries<AirQualityLevel>) :
    RecyclerView.Adapter<AqiLevelAdapter.AqiLevelViewHolder>() {

    inner class AqiLevelViewHolder(mBinding: WeatherCardBinding) :
        BindingViewHolder<WeatherCardBinding>(mBinding) {

        init {
            // The binding is inflated with no parent, so its root starts with no layout params.
            // Setting them here makes each card span the list's width and size its height to its
            // content.
            mBinding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        override fun bindPosition(position: Int) {
            val level = levels[position]
            binding.apply {
                iconView.setImageResource(level.iconRes)
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.context, level.colorRes))
                // Shows both ends of the range joined by a dash; for example, first 0 and second
                // 50 give "0 - 50".
                valueView.text = "${level.range.first} - ${level.range.second}"
                subtitleView.setText(level.titleRes)
                titleView.setText(level.descriptionRes)
            }
        }
    }

    override fun getItemCount(): Int {
        return levels.size
    }

    override fun onBindViewHolder(holder: AqiLevelViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AqiLevelViewHolder {
        return AqiLevelViewHolder(WeatherCardBinding.inflate(LayoutInflater.from(parent.context)))
    }
}
