package app.views

import android.view.View

/** Told when the switch of a drawer menu item [view] changes to [isEnable]. */
interface MenuItemListener {
    fun onToggleChanged(view: View, isEnable: Boolean)
}
