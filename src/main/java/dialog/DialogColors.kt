package dialog

import android.content.Context
import android.util.TypedValue

/** Colours of dialog buttons taken from the current theme. */
object DialogColors {
    /** The theme's primary text colour; opaque black if the theme has none. */
    @JvmStatic
    fun getTextColor(context: Context): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)) return -0x1000000
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
