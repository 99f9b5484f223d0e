/*
 * Lists address search results as single text rows in a RecyclerView. Each row's tap goes through
 * AddressClickListener to the SearchFragment given as listener, and updateAddresses replaces the
 * whole list.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import com.obralix.norterio.models.search.AddressComponent
import app.ui.binding.TextItemBinding

class AddressAdapter(val listener: SearchFragment?)
    : RecyclerView.Adapter<BindingViewHolder<*>>() {
    /**
     * Backing list read by position in bindPosition. Its contents are replaced only through
     * updateAddresses.
     */
    val addresses = ArrayList<AddressComponent>()
    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bindPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val binding = TextItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AddressViewHolder(binding)
    }

    /**
     * An inner class, so it reads the enclosing adapter's addresses list directly.
     */
    inner class AddressViewHolder(binding: TextItemBinding) : BindingViewHolder<TextItemBinding>(binding) {
        override fun bindPosition(position: Int) {
            val address = addresses[position]
            binding.titleText.text = address.formatted_address
            // A fresh listener is attached on every bind, so a recycled row always reports the
            // address it currently shows.
            binding.titleText.setOnClickListener(AddressClickListener(this@AddressAdapter, address))
        }
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, then
     * redraws every row.
     */
    fun updateAddresses(addresses: List<AddressComponent>) {
        this.addresses.clear()
        this.addresses.addAll(addresses)
        notifyDataSetChanged()
    }
}
