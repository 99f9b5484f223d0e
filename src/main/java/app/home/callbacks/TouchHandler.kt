/*
 * Touch listener that behaves by mode. Mode 0 keeps a RadarWebController's web view running while
 * it is touched and schedules a pause after release. Any other mode watches drags on an
 * ItemWeatherWarningIndicator and shows its toast. Every path returns false, so the view still
 * receives the event.
 */
package app.home.callbacks

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator

class TouchHandler(private val owner: Any, private val mode: Int) : OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                when (event!!.action) {
                    // 0 is ACTION_DOWN: everything pending on the controller's handler, including
                    // an earlier scheduled pause, is cancelled before resuming.
                    0 -> {
                        with(owner as RadarWebController) {
                            handler.removeCallbacksAndMessages(null)
                            resumeWebView()
                        }
                    }
                    // 1 is ACTION_UP.
                    1 -> {
                        // Pause the web view if the user does not touch it again within 15 seconds
                        TaskRunnable((owner as RadarWebController), 0).also {
                            owner.handler.postDelayed(it, 15000)
                        }
                    }
                }

            }
            else -> {
                val indicator = owner as ItemWeatherWarningIndicator
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stores the starting x and arms the one-time toast.
                        indicator.dimension = MotionEvent.obtain(event)?.x!!
                        indicator.isSwitchEnabled = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.x - indicator.dimension
                        // Any move of 5 pixels or less to the right, including any leftward move,
                        // counts; e.g. down at 100 and move to 103 gives dx 3. Clearing the flag
                        // limits the toast to one per press, and only while the switch is enabled.
                        if (indicator.isSwitchEnabled && dx <= 5.0f) {
                            if (indicator.mBinding.switchWarning.isEnabled) {
                                indicator.isSwitchEnabled = false
                                ToastUtils.showShort(indicator.toastMessage)
                            }
                        }
                    }
                }
                return false
            }
        }
        return false
    }
}
