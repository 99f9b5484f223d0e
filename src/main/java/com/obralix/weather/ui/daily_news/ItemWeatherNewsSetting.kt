/*
 * A LinearLayout row that inflates item_icon_text3 into itself and, when XML attributes are given,
 * fills its label, sub-label and icon from the ItemWeatherNewsSetting styleable; setTextValue
 * later replaces the label text.
 */
package com.obralix.weather.ui.daily_news

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.lifecycle.IndexViewStyleable
import app.ui.binding.ItemIconTextBinding3 as ItemIconTextBinding
import com.obralix.weather.R

class ItemWeatherNewsSetting : LinearLayout {

    val binding: ItemIconTextBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.item_icon_text3, this, false)
        addView(root)
        binding = ItemIconTextBinding.bind(root)

        if (attrs != null) {
            // Index 0 is the icon resource, 1 the title and 2 the value; a missing value becomes
            // an empty sub-label.
            val a = context.obtainStyledAttributes(attrs, IndexViewStyleable.ItemWeatherNewsSetting)
            val icon = a.getResourceId(0, -1)
            val title = a.getText(1).toString()
            val value = a.getText(2)?.toString() ?: ""
            a.recycle()
            binding.labelText.text = title
            binding.subLabelText.text = value
            binding.actionImg.setImageDrawable(ContextCompat.getDrawable(context, icon))
        }
    }

    fun setTextValue(text: String) {
        binding.labelText.text = text
    }
}
