/*
 * Turns a list of language labels into radio-button rows for a RecyclerView. Each row inflates
 * item_radio, shows its label, is checked only when its position equals selectedIndex, and passes
 * the adapter and its position to separate click listeners on the whole row and on the radio
 * button.
 */
package app.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.debugsettings.LanguageMenuItem
import app.ui.binding.ItemRadioBinding
import com.obralix.weather.R

class LanguageAdapter(
    val mLanguageList: ArrayList<String>,
    var selectedIndex: Int,
    val listener: LanguageMenuItem?
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun getItemCount(): Int = mLanguageList.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_radio, parent, false)
        val binding = ItemRadioBinding.bind(view)
        return LanguageViewHolder(binding)
    }

    inner class LanguageViewHolder(binding: ItemRadioBinding) :
        BindingViewHolder<ItemRadioBinding>(binding) {
        override fun bindPosition(position: Int) {
            val item = mLanguageList[position]
            binding.label.text = item
            // selectedIndex is read at bind time, so after it changes a row shows the new state
            // only once it is bound again.
            binding.radioButton.isChecked = selectedIndex == position
            binding.container.setOnClickListener(RowClickListener(this@LanguageAdapter, position))
            binding.radioButton.setOnClickListener(RadioClickListener(this@LanguageAdapter, position))
        }
    }
}
