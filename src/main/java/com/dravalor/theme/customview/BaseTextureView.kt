package com.dravalor.theme.customview

import android.content.Context
import android.graphics.Matrix
import android.view.TextureView
import themewidget.VideoScaleContract

/**
 * A TextureView that scales its video into contentWidth x contentHeight by scaleType: FIT_XY
 * stretches, CENTER_CROP covers and crops, CENTER_INSIDE fits whole.
 */
open class BaseTextureView(context: Context) : TextureView(context) {
    var contentWidth = 0
        set(value) { field = value; applyScale() }
    var contentHeight = 0
        set(value) { field = value; applyScale() }
    var scaleType: VideoScaleContract.ScaleType = VideoScaleContract.ScaleType.CENTER_CROP
        set(value) { field = value; applyScale() }
    private var videoWidth = 0
    private var videoHeight = 0

    /** The decoded video size, as the player reports it (from any thread; applied on the UI thread). */
    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        post { applyScale() }
    }

    private fun applyScale() {
        val viewW = (if (contentWidth > 0) contentWidth else width).toFloat()
        val viewH = (if (contentHeight > 0) contentHeight else height).toFloat()
        if (viewW <= 0f || viewH <= 0f || videoWidth <= 0 || videoHeight <= 0) return
        // A TextureView first stretches the video to the view; the matrix then corrects the ratio.
        val sx = videoWidth / viewW
        val sy = videoHeight / viewH
        val m = Matrix()
        when (scaleType) {
            VideoScaleContract.ScaleType.FIT_XY -> {}
            VideoScaleContract.ScaleType.CENTER_CROP -> {
                val s = maxOf(viewW / videoWidth, viewH / videoHeight)
                m.setScale(sx * s, sy * s, viewW / 2f, viewH / 2f)
            }
            VideoScaleContract.ScaleType.CENTER_INSIDE -> {
                val s = minOf(viewW / videoWidth, viewH / videoHeight)
                m.setScale(sx * s, sy * s, viewW / 2f, viewH / 2f)
            }
        }
        setTransform(m)
        invalidate()
    }
}
