/*
 * Inflates a small index row into this frame and fills its icon, title and value from XML
 * attributes. Code can later replace the title through setDataIndex or the dataIndex property.
 */
package com.obralix.weather.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obralix.weather.R
import app.ui.binding.WhetherIndexBinding

class WhetherIndexView(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: WhetherIndexBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false returns the layout's own root, which is then added
        // here and is also the view the binding is bound to.
        val rootView = inflater.inflate(R.layout.whether_index, this, false)
        addView(rootView)

        binding = WhetherIndexBinding.bind(rootView)
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.WhetherIndexView)
            // Attribute indices: 0 = title, 1 = icon, 2 = value
            val icon = styledAttributes.getResourceId(1, -1)
            val title = styledAttributes.getText(0)
            val value = styledAttributes.getText(2)
            // The missing-attribute default of -1 and a resource id of 0 both leave the layout's
            // own icon in place.
            if (icon > 0) {
                binding.icon.setImageResource(icon)
            }
            binding.title.text = title
            binding.value.text = value
            binding.title.isSelected = true
            binding.value.isSelected = true
            styledAttributes.recycle()
        }
    }

    fun setDataIndex(data: String) {
        binding.title.text = data
    }

    /** [setDataIndex] as a property, the form the adapters write. */
    var dataIndex: String
        get() = binding.title.text.toString()
        /**
         * The JVM name keeps this setter from clashing with setDataIndex(String), which has the
         * same JVM signature.
         */
        @JvmName("dataIndexValue") set(value) = setDataIndex(value)


}
