package app.selection

import android.annotation.SuppressLint
import android.view.View

/** A tap on a radio row (or on its radio button): checks that row and reports its item. */
class SettingListBase(
    private val adapter: RadioAdapter,
    private val position: Int,
    private val item: String,
) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        adapter.selectedIndex = position
        adapter.notifyDataSetChanged()
        adapter.listener?.onSelected(item)
    }
}

/** The radio button's name for the same tap. */
typealias FogTables = SettingListBase
