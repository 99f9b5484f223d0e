package utils

import android.content.Context
import android.util.TypedValue

object UiHelper {
    /** [dp] density-independent pixels in whole screen pixels. */
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /** The colorAccent of the context's theme. */
    fun getAccentColor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
        return value.data
    }
}
