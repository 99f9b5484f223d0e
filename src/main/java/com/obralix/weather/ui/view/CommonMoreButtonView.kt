/*
 * Builds a tappable row: a RelativeLayout holding one centered text view, optionally with a
 * right-arrow drawable after the label. The init block creates the text view with 15sp text and
 * 4dp drawable padding. It then reads the commonMoreButtonViewAttrs array by index, falling back
 * to a transparent selector background and 12dp padding on every side. Without XML attributes the
 * view gets no label, arrow or foreground, and setCustomText can replace the label afterwards.
 */
package com.obralix.weather.ui.view

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import app.lifecycle.IndexViewStyleable
import com.obralix.weather.R

class CommonMoreButtonView(
    context: Context, attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private lateinit var appCompatTextView: AppCompatTextView

    /**
     * Sets the theme's selectableItemBackground as foreground, only on API 23 and up; any failure
     * while resolving or loading it is swallowed so construction continues.
     */
    fun applySelectableForeground(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
                foreground = ContextCompat.getDrawable(context, typedValue.resourceId)
            } catch (e: Exception) {
            }
        }
    }

    init {
        val textSizeSp = 15f
        appCompatTextView = AppCompatTextView(context, null).apply {
            textSize = textSizeSp
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, R.color.title_text_color))
            val drawablePadding = (4 * context.resources.displayMetrics.density).toInt()
            compoundDrawablePadding = drawablePadding
        }


        val textViewLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textViewLayoutParams.addRule(CENTER_IN_PARENT, TRUE)
        addView(appCompatTextView, textViewLayoutParams)

        var backgroundRes: Int = R.drawable.bg_button_transparent_selector
        val paddingDefault = (12 * context.resources.displayMetrics.density).toInt()

        var paddingLeft = paddingDefault
        var paddingRight = paddingDefault
        var paddingTop = paddingDefault
        var paddingBottom = paddingDefault
        var showIcon = true

        if (attrs != null) {
            // Indexes used below: 0 text size, 2 label, 3 horizontal padding, 4 vertical padding,
            // 5 background, 6 arrow flag.
            val array = context.obtainStyledAttributes(attrs, IndexViewStyleable.commonMoreButtonViewAttrs)
            appCompatTextView.text = array.getText(2)
            if (array.hasValue(5)) {
                backgroundRes = array.getResourceId(5, -1)
            }
            // One value feeds left and right and the other feeds top and bottom, so the padding
            // stays symmetric.
            paddingLeft = if (array.hasValue(3)) {
                array.getDimensionPixelOffset(3, 12)
            } else {
                paddingDefault
            } // Horizontal padding
            paddingRight = paddingLeft
            paddingTop = if (array.hasValue(4)) {
                array.getDimensionPixelOffset(4, 12)
            } else {
                paddingDefault
            } // Vertical padding
            paddingBottom = paddingTop

            showIcon = array.getBoolean(6, true)
            if (showIcon) appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_right_title, 0
            )

            // Read as pixels and applied as COMPLEX_UNIT_PX so density is not applied twice; 16sp
            // at a scale of 2 arrives as 32 px and stays 32 px.
            if (array.hasValue(0)) {
                val textSize = array.getDimensionPixelSize(0, 0)
                appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
            applySelectableForeground(context)
            array.recycle()
        }

        // Padding is set after the background because setting a background can apply the
        // drawable's own padding; this order keeps the computed values.
        setBackgroundResource(backgroundRes)
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    fun setCustomText(@StringRes resId: Int) {
        appCompatTextView.setText(resId)
    }
}
