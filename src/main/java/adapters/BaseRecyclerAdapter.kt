package adapters

import androidx.recyclerview.widget.RecyclerView

/** A list adapter of the expandable detail views: its selected row and the height of all its rows. */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var disableThemeChangeSubscriber = false
    var currentPosition = -1

    /** The list's height with every row shown, the target of the expand animation. */
    abstract val fullHeight: Int
}
