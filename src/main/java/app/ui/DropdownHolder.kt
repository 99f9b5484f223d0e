package app.ui

import android.widget.AutoCompleteTextView

/** A screen with a drop-down field that follows whether the field's suggestion popup is open. */
interface DropdownHolder {
    val dropdown: AutoCompleteTextView
    /** The popup state last reported to [onPopupStateChanged]. */
    var popupShowing: Boolean
    fun onPopupStateChanged(open: Boolean)
}
