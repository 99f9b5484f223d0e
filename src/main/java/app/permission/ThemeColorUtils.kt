/*
 * Resolves the theme's textColorSecondary attribute and reads it as a color through a
 * styled-attributes lookup. It returns opaque white when the attribute has no color or any
 * exception is thrown.
 */
package app.permission

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorInt

/**
 * Utilities để lấy màu từ theme của app
 */
object ThemeColorUtils {

    @ColorInt
    fun getSecondaryTextColor(activity: Activity): Int {
        return try {
            val typedValue = TypedValue()
            val theme: Resources.Theme = activity.theme
            theme.resolveAttribute(android.R.attr.textColorSecondary, typedValue, true)

            // The TypedArray is recycled right after reading because such arrays are pooled by the
            // framework.
            val arr = activity.obtainStyledAttributes(typedValue.data, intArrayOf(android.R.attr.textColorSecondary))
            val color = arr.getColor(0, 0xFFFFFFFF.toInt()) // Fallback: trắng
            arr.recycle()
            color
        } catch (e: Exception) {
            0xFFFFFFFF.toInt() // Fallback nếu lỗi: trắng
        }
    }
}
