/*
 * Lays out the title row in code: a bold 20sp text that takes the spare width, then a close icon
 * with the theme's borderless ripple. Sizes are in dp, multiplied by the display density.
 */
package app.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Custom title of a permission dialog: the title text with a close button at its end. The close
 * button runs the click listener given to [setCloseListener], else [closeListener].
 */
class DialogTitleView(context: Context, titleRes: Int) : LinearLayout(context) {
    var closeListener: Function0<*>? = null
    private var closeClickListener: View.OnClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // At density 2.0 the row padding becomes 48, 32, 24 and 0 pixels, and the icon padding 16
        // pixels on each side.
        val dp = resources.displayMetrics.density
        setPadding((24 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt(), 0)
        val title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setText(titleRes)
        }
        // Zero width with weight 1 lets the title fill what the close icon leaves, keeping the
        // icon at the row's end.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val close = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            setBackgroundResource(outValue.resourceId)
            val pad = (8 * dp).toInt()
            setPadding(pad, pad, pad, pad)
            // The listeners are read at click time, so ones set after construction still take
            // effect.
            setOnClickListener { view ->
                val listener = closeClickListener
                if (listener != null) listener.onClick(view) else closeListener?.invoke()
            }
        }
        addView(close, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setCloseListener(listener: View.OnClickListener): DialogTitleView {
        closeClickListener = listener
        return this
    }
}
