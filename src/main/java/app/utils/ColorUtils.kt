package app.utils

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import com.afollestad.materialdialogs.util.DialogUtils

/** Dialog button text colors: the given color, faded where the button is disabled. */
object ColorUtils {
    @JvmStatic
    fun getStateList(context: Context, @ColorInt color: Int): ColorStateList =
        DialogUtils.getActionTextStateList(context, color)

    @JvmStatic
    fun tint(context: Context, @ColorInt color: Int): ColorStateList = getStateList(context, color)
}
