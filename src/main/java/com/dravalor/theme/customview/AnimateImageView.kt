/*
 * Starts and stops a frame-animated drawable so it runs only while the view is both attached and
 * shown. Attach and visibility changes re-check both conditions through one helper, while
 * detaching stops the animation directly.
 */
package com.dravalor.theme.customview

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose frame-animated drawable runs while the view is attached and visible. */
open class AnimateImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        (drawable as? AnimationDrawable)?.stop()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        val animation = drawable as? AnimationDrawable ?: return
        // isShown also turns false when any ancestor is hidden, so hiding a parent stops the
        // animation too.
        if (isShown && isAttachedToWindow) animation.start() else animation.stop()
    }
}
