/*
 * A settings row with an icon, a title and either a UnitToggleView or a selection text, configured
 * from XML attributes or the setters. The init block reads every attribute and pushes it through
 * the same public setters a caller would use. The mode decides which of the two controls is
 * visible. Toggle events reach the caller through an adapter built from this view, with the
 * caller's listener stored in toggleListener.
 */
package com.obralix.weather.ui.custom

import widgets.UnitSettingToggleAdapter
import widgets.UnitToggleListener

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.obralix.weather.R

import app.lifecycle.IndexViewStyleable

import app.ui.binding.UnitSettingItemBinding

class UnitSettingItemView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    var toggleListener: UnitToggleListener? = null
    private var unitSettingMode: Int = 0
    private val mBinding: UnitSettingItemBinding
    /**
     * Built with this view; this is the object the inner toggle receives in
     * setToggleValueChangedListener, not the caller's listener itself.
     */
    private val toggleListenerAdapter = UnitSettingToggleAdapter(this)

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's own layout_ attributes are not applied; addView
        // then gives it default FrameLayout params.
        val root = layoutInflater.inflate(R.layout.unit_setting_item_view, null, false)
        mBinding = UnitSettingItemBinding.bind(root)
        addView(root)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, IndexViewStyleable.UnitSettingItem)
            // A missing icon yields -1, which the idIcon > 0 check below skips.
            val idIcon = typedArray.getResourceId(R.styleable.UnitSettingItem_setting_icon, -1)

            // The default -1 is opaque white as a color int. Because setIconColor and
            // setTitleColor are always called, a row without these attributes gets a white icon
            // tint and white title.
            val iconColor = typedArray.getColor(
                R.styleable.UnitSettingItem_setting_icon_color, -1
            )

            val titleColor = typedArray.getColor(
                R.styleable.UnitSettingItem_setting_title_color, -1
            )

            // Each missing text attribute becomes an empty string. An empty selection value makes
            // the toggle fall back to its left label.
            var title = ""
            if (typedArray.hasValue(R.styleable.UnitSettingItem_setting_title)) {
                title = typedArray.getText(R.styleable.UnitSettingItem_setting_title).toString()
            }

            var buttonLeft = ""
            if (typedArray.hasValue(R.styleable.UnitSettingItem_toggle_text_left)) {
                buttonLeft = typedArray.getText(R.styleable.UnitSettingItem_toggle_text_left)
                    .toString()
            }
            var buttonRight = ""
            if (typedArray.hasValue(R.styleable.UnitSettingItem_toggle_text_right)) {
                buttonRight = typedArray.getText(R.styleable.UnitSettingItem_toggle_text_right)
                    .toString()
            }

            var selectionValue = ""
            if (typedArray.hasValue(R.styleable.UnitSettingItem_toggle_select_value)) {
                selectionValue = typedArray.getText(R.styleable.UnitSettingItem_toggle_select_value).toString()
            }

            var selectionText = ""
            if (typedArray.hasValue(R.styleable.UnitSettingItem_selection_text)) {
                selectionText = typedArray.getText(R.styleable.UnitSettingItem_selection_text).toString()
            }

            unitSettingMode =
                typedArray.getInt(
                    R.styleable.UnitSettingItem_unit_setting_mode,
                    0
                )

            if (idIcon > 0) {
                setIcon(idIcon)
            }

            setIconColor(iconColor)
            setTitle(title)
            setTitleColor(titleColor)

            setUnitSettingMode(unitSettingMode)
            // The labels must be set before the select value, because the toggle decides which
            // side to highlight by comparing that value with its current left label.
            setToggleButtons(buttonLeft, buttonRight)
            setToggleSelectValue(selectionValue)
            setSelectionValue(selectionText)

            // Recycled only after every attribute has been read.
            typedArray.recycle()
        }
    }

    fun setIcon(@DrawableRes idIcon: Int) {
        mBinding.image.setImageResource(idIcon)
    }

    fun setIconColor(@ColorInt colorInt: Int) {
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with colorInt.
        mBinding.image.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
    }

    fun setSelectionValue(value: String) {
        mBinding.selectionText.text = value
    }

    fun setTitle(title: String) {
        mBinding.titleText.text = title
    }

    fun setTitle(@StringRes strId: Int) {
        setTitle(context.getString(strId))
    }

    fun setTitleColor(@ColorInt colorInt: Int) {
        mBinding.titleText.setTextColor(colorInt)
    }

    fun setToggleButtons(textLeft: String, textRight: String) {
        mBinding.toggle.setTextLeft(textLeft)
        mBinding.toggle.setTextRight(textRight)
    }

    fun setToggleSelectValue(value: String) {
        mBinding.toggle.setSelectValue(value)
    }

    fun setToggleSelectBySide(side: Boolean) {
        // true selects the left label, false the right.
        mBinding.toggle.setSelectBySide(side)
    }

    // Mode 1 shows the toggle, mode 2 shows the selection row, anything else hides both
    fun setUnitSettingMode(mode: Int) {
        // Both are hidden first so that switching modes never leaves both visible.
        mBinding.layout.setVisibility(View.GONE)
        mBinding.toggle.setVisibility(View.GONE)

        when (mode) {
            1 -> mBinding.toggle.setVisibility(View.VISIBLE)
            2 -> mBinding.layout.setVisibility(View.VISIBLE)
        }
    }

    fun setToggleValueChangedListener(listener: UnitToggleListener) {
        toggleListener = listener
        mBinding.toggle.setToggleValueChangedListener(toggleListenerAdapter)
    }
}
