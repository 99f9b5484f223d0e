/*
 * A bare view that, once inflated, posts a StatusBarLayoutAction for itself with state 0 to run
 * later on the main thread's queue.
 */
package com.obralix.weather.ui.custom

import widgets.StatusBarLayoutAction

import android.content.Context
import android.util.AttributeSet
import android.view.View

class StatusBarView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        post(StatusBarLayoutAction(this, INITIAL_STATE))
    }

}
