/*
 * A two-option toggle built from two text views, tracking the left and right labels and the
 * currently selected value. Setting the labels and the selection goes through setTextLeft,
 * setTextRight and setSelectValue. The XML attributes are applied through these same setters. A
 * tap on either text selects that side and reports the new value to the listener.
 */
package com.obralix.weather.ui.custom

import widgets.UnitToggleListener

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.obralix.weather.R

import app.lifecycle.IndexViewStyleable

import app.ui.binding.TextPairBinding

class UnitToggleView(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {

    private val mBinding: TextPairBinding

    internal var toggleListener: UnitToggleListener? = null
    internal var selectedValue: String = ""
    /**
     * The left and right labels, kept in step with the two text views. The selection logic
     * compares values against these strings, not against the displayed text.
     */
    internal var labels: Pair<String, String> = "" to ""

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.two_text_view, null, false)
        mBinding = TextPairBinding.bind(root)
        addView(root)

        attr?.let {
            val typedArray = context.obtainStyledAttributes(it, IndexViewStyleable.UnitToggle)
            val textLeft = typedArray.getText(R.styleable.UnitToggle_toggle_text_left)
            val textRight = typedArray.getText(R.styleable.UnitToggle_toggle_text_right)

            // Without the attribute, the left label is the initial selection.
            val selectedTextValue = if (typedArray.hasValue(R.styleable.UnitToggle_selected_value))
                typedArray.getText(R.styleable.UnitToggle_selected_value)
            else
                textLeft

            setTextLeft(textLeft.toString())
            setTextRight(textRight.toString())
            setSelectValue(selectedTextValue.toString())

            typedArray.recycle()
        }

        mBinding.primaryText.setOnClickListener {
            setSelectBySide(true)
            // Fires on every tap, including a tap on the side that is already selected.
            toggleListener?.onToggleValueChanged(selectedValue)
        }
        mBinding.secondaryText.setOnClickListener {
            setSelectBySide(false)
            toggleListener?.onToggleValueChanged(selectedValue)
        }
    }

    fun setSelectValue(value: String) {
        // An empty value falls back to the left label. Any other value that differs from the left
        // label highlights the right side, even if it matches neither label. Example: labels
        // ("°C", "°F") and value "K" give selectedValue "K" with the right side highlighted.
        selectedValue = value.ifEmpty { labels.first }

        if (labels.first == selectedValue) {
            mBinding.primaryText.setBackgroundResource(R.drawable.bg_unit_toggle_selected_primary)
            mBinding.secondaryText.background = null
        } else {
            mBinding.secondaryText.setBackgroundResource(R.drawable.bg_unit_toggle_selected_secondary)
            mBinding.primaryText.background = null
        }
    }

    fun setSelectBySide(side: Boolean) {
        if (side) {
            selectedValue = labels.first
            mBinding.primaryText.setBackgroundResource(R.drawable.bg_unit_toggle_selected_primary)
            mBinding.secondaryText.background = null
        } else {
            selectedValue = labels.second
            mBinding.secondaryText.setBackgroundResource(R.drawable.bg_unit_toggle_selected_secondary)
            mBinding.primaryText.background = null
        }
    }

    fun setTextLeft(text: String) {
        mBinding.primaryText.text = text
        // Only the label changes here; the highlight is not recomputed, so call setSelectValue
        // after changing labels.
        labels = text to labels.second
    }

    fun setTextLeft(@StringRes stringId: Int) {
        setTextLeft(context.getString(stringId))
    }

    fun setTextRight(text: String) {
        mBinding.secondaryText.text = text
        labels = labels.first to text
    }

    fun setTextRight(@StringRes stringId: Int) {
        setTextRight(context.getString(stringId))
    }

    fun setToggleValueChangedListener(listener: UnitToggleListener) {
        toggleListener = listener
    }
}
