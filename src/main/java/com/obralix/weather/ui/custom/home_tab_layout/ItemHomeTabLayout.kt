/*
 * Shows one home tab as an icon, a label, a content layout and a divider. The icon and label come
 * from XML attributes once, at construction. setSelectedLayout restyles all four parts for the
 * selected or unselected state.
 */
package com.obralix.weather.ui.custom.home_tab_layout

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.obralix.weather.R
import app.ui.binding.RelativeItemBinding

class ItemHomeTabLayout(
    private val mContext: Context, attrs: AttributeSet?
) : LinearLayout(mContext, attrs) {

    private val mBinding: RelativeItemBinding = RelativeItemBinding.inflate(
        LayoutInflater.from(mContext)
    )

    init {
        // The binding was inflated without a parent, so its root is added here as this view's only
        // child.
        addView(mBinding.root)
        attrs?.let {
            @SuppressLint("CustomViewStyleable") val typedArray =
                mContext.obtainStyledAttributes(it, R.styleable.ItemHomeTabLayout)
            // Index 0 is the icon and index 1 the label. A missing icon yields -1, which the check
            // below skips.
            val iconResId = typedArray.getResourceId(0, -1)
            val text = typedArray.getText(1)

            if (iconResId > 0) {
                mBinding.iconView.setImageResource(iconResId)
            }

            if (text != null) {
                mBinding.labelView.text = text
            }

            typedArray.recycle()
        }
    }

    fun setSelectedLayout(selected: Boolean) {
        mBinding.apply {
            contentLayout.isSelected = selected
            labelView.isSelected = selected

            val colorId = if (selected) R.color.colorAccent else R.color.textDefault

            // SRC_IN paints the icon's shape wholly in the accent colour when selected, and in the
            // default text colour otherwise.
            iconView.drawable.colorFilter =
                PorterDuffColorFilter(ContextCompat.getColor(mContext, colorId), PorterDuff.Mode.SRC_IN)

            labelView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            contentLayout.background = null
            // INVISIBLE rather than GONE keeps the divider's space, so the tab's size doesn't
            // change with selection.
            dividerView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }
}
