package app.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Abstract [RecyclerView.ViewHolder] backed by a typed [ViewBinding].
 * Subclasses may override [bindPosition].
 */
abstract class BindingViewHolder<T : ViewBinding>(
    val binding: T
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The default does nothing, so subclasses that bind elsewhere need not override it.
     */
    open fun bindPosition(position: Int) {}
}
