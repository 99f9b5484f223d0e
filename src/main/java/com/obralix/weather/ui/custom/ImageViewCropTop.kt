package com.obralix.weather.ui.custom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Scales the image to cover the view, like centerCrop, but keeps its top edge and crops the bottom. */
class ImageViewCropTop @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val d = drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            val viewWidth = (r - l - paddingLeft - paddingRight).toFloat()
            val viewHeight = (b - t - paddingTop - paddingBottom).toFloat()
            val scale = maxOf(viewWidth / d.intrinsicWidth, viewHeight / d.intrinsicHeight)
            val m = Matrix()
            m.setScale(scale, scale)
            // Centred horizontally; vertically anchored at the top.
            m.postTranslate((viewWidth - d.intrinsicWidth * scale) / 2f, 0f)
            imageMatrix = m
        }
        return super.setFrame(l, t, r, b)
    }
}
