/*
 * A toolbar view that inflates its layout into itself and exposes setters for the location title,
 * the location-time line, an animated processing message and three click targets. showProcessing
 * swaps the time line for the message, and stopProcessing swaps them back, so the two calls are
 * meant to be paired. The title text is the only state read back, through locationName.
 */
package com.obralix.weather.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.CustomToolbarBinding
import app.extensions.setGone
import app.extensions.setInvisible
import app.extensions.setVisible

@SuppressLint("SetTextI18n")
class CustomToolbarView(private val context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: CustomToolbarBinding
    val mContext: Context get() = context

    init {
        // Inflate the layout using ViewBinding and attach it to this view
        val vb = CustomToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        binding = vb
        // Only the layout editor preview gets sample title and time text, so the preview shows a
        // filled toolbar while the running app starts with the layout's own text.
        if (isInEditMode) {
            binding.titleText.text = "Ha Noi"
            binding.titleText.visibility = View.VISIBLE
            binding.tvLocationTime.text = "Thu 03:46 PM"
        }
    }

    /**
     * The time line is set gone rather than invisible, so the message can take its space while
     * processing runs.
     */
    fun showProcessing(msg: String) {
        binding.tvProcessingMessage.setVisible()
        binding.tvProcessingMessage.setText(msg)
        binding.tvProcessingMessage.startDotAnimation()
        binding.tvLocationTime.setGone()
    }

    fun stopProcessing() {
        // The flag is cleared and the animation stopped before the message is hidden. The message
        // is made invisible rather than gone, so it keeps its space when the time line returns.
        binding.tvProcessingMessage.isAnimating = false
        binding.tvProcessingMessage.stopAnimation()
        binding.tvProcessingMessage.setInvisible()
        binding.tvLocationTime.setVisible()
    }

    /**
     * The argument is a View visibility constant such as VISIBLE or GONE, not a Boolean, and it is
     * assigned as-is.
     */
    fun setCurrentLocationIconVisible(isVisible: Int) {
        binding.leftIconView.visibility = isVisible
    }

    /** The place name in the title. */
    @set:JvmName("assignLocationName")
    var locationName: String
        get() = binding.titleText.text.toString()
        set(value) = setLocationName(value)

    /**
     * The title is only rewritten when the text differs. Only then is the title selected and
     * focused again, so repeated calls with the same name change nothing.
     */
    fun setLocationName(locationName: String) {
        if (!binding.titleText.text.equals(locationName)) {
            binding.titleText.text = locationName
            binding.titleText.isSelected = true
            binding.titleText.requestFocus()
        }
    }

    fun setOnCurrentLocationIconClickListener(clickEvent: Runnable) {
        binding.leftIconView.setOnClickListener { clickEvent.run() }
    }

    /**
     * The title and its container forward to the same runnable, so a tap anywhere on the location
     * area runs it once.
     */
    fun setOnLocationClickListener(clickEvent: Runnable) {
        binding.titleText.setOnClickListener { clickEvent.run() }
        binding.contentContainer.setOnClickListener { clickEvent.run() }
    }

    fun setOnNavigationIconClickListener(clickEvent: Runnable) {
        binding.rightIconView.setOnClickListener { clickEvent.run() }
    }

    fun setTextLocationTime(text: String) {
        binding.tvLocationTime.text = text
    }

    companion object {
        private const val defaultValue = 0
        /**
         * Both constants are 0, and only DEFAULT_VALUE is visible outside the class.
         */
        const val DEFAULT_VALUE = defaultValue
    }
}
