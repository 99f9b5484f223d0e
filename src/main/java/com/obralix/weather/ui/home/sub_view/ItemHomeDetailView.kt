/*
 * Home screen tile with an icon, title and subtitle read from XML attributes, forwarding taps on
 * its selector and on the whole tile to the onDetailClick and onItemClick lambdas. startBlinking
 * makes the icon blink: it posts a self-repeating runnable that swaps the icon background between
 * the gray and accent circles every 200 ms, and removes it 2000 ms later.
 */
package com.obralix.weather.ui.home.sub_view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.lifecycle.IndexViewStyleable
import app.ui.binding.ItemHomeDetailViewBinding
import com.obralix.weather.R

class ItemHomeDetailView : FrameLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: ItemHomeDetailViewBinding
    private var iconRes = -1
    private var summary: String? = null
    val icon: Int @JvmName("iconValue") get() = iconRes
    val subTitle: String? @JvmName("subTitleValue") get() = summary

    var onDetailClick: ((ItemHomeDetailView) -> Unit)? = null
    var onItemClick: ((ItemHomeDetailView) -> Unit)? = null
    val bgGray: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_circle_gray)
    val bgAccent: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_circle_accent)
    private val blinkRunnable = object : Runnable {
        override fun run() {
            // Compares drawable references, so any background other than bgGray, including the
            // first one, switches to gray.
            if (binding.iconView.background == bgGray) {
                binding.iconView.background = bgAccent
            } else {
                binding.iconView.background = bgGray
            }
            postDelayed(this, 200L)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.item_home_detail, this, false)
        addView(root)
        binding = ItemHomeDetailViewBinding.bind(root)
        if (attrs != null) {
            val typedArray: TypedArray =
                    context.obtainStyledAttributes(attrs, IndexViewStyleable.ItemHomeDetailView)
            // Styleable indices are 0 for the icon, 2 for the summary and 3 for the title; the -1
            // default fails the iconRes > 0 check and leaves the layout's icon.
            iconRes = typedArray.getResourceId(0, -1)

            val txtTitle = typedArray.getText(3)
            summary = typedArray.getText(2).toString()

            typedArray.recycle()

            binding.subTitleView.isSelected = true
            binding.titleView.isSelected = true
            if (iconRes > 0) {
                binding.iconView.setImageResource(iconRes)
            }
            binding.titleView.text = txtTitle

            // Click handlers are attached only when attributes were supplied.
            binding.selector.setOnClickListener {
                onDetailClick?.invoke(this)
            }
            setOnClickListener {
                onItemClick?.invoke(this)
            }
        }
    }

    fun getIcon(): Int = iconRes

    fun getRunnable(): Runnable = blinkRunnable

    fun getSummary(): String = summary ?: ""

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    /**
     * Reads the view's current text, unlike subTitle and getSummary, which return the summary
     * attribute.
     */
    fun getSubTitle(): String {
        return binding.subTitleView.text.toString()
    }

    /** Draws the eye to this tile: the icon blinks. */
    fun highlight() = startBlinking()

    fun startBlinking() {
        // Clearing any pending run first keeps a second call from running two toggle chains at
        // once.
        removeCallbacks(blinkRunnable)

        post(blinkRunnable)

        postDelayed({
            removeCallbacks(blinkRunnable)
        }, 2000L)
    }
}
