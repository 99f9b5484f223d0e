/*
 * Row view that shows an icon, a title and a value text, fills them from XML attributes, and lets
 * callers overwrite the value text.
 */
package com.obralix.weather.ui.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.obralix.weather.R
import app.ui.binding.ValueItemBinding
import app.lifecycle.IndexViewStyleable

class ItemNotificationSetting(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding: ValueItemBinding

    init {
        // Inflated unattached and added on the next line, so the binding is made from this row's
        // own child views.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_field_value, this, false)
        addView(rootView)

        binding = ValueItemBinding.bind(rootView)

        if (attrs != null) {
            // Indices 0, 1 and 2 hold the icon resource, the title and the hint.
            val typedArray = context.obtainStyledAttributes(attrs, IndexViewStyleable.itemNotificationSetting)
            val iconValue = typedArray.getResourceId(0, -1)
            val titleValue = typedArray.getText(1).toString()
            // A missing hint leaves the value text empty.
            val hintValue = typedArray.getText(2)?.toString() ?: ""

            typedArray.recycle()

            binding.titleText.text = titleValue
            binding.valueText.text = hintValue
            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconValue))
        }
    }

    fun setTextValue(text: String) {
        binding.valueText.text = text
    }

}
