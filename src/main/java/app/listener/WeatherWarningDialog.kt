/*
 * A tracked dialog for weather warnings that holds an inflated linear stack, sizes its root to the
 * screen, and closes when the close-warning event arrives.
 */
package app.listener

import ads.AdsManager2
import app.base.ScreenTrackedDialog
import app.events.EventType
import app.extensions.isLandscape
import app.ui.binding.LinearStackBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherWarningDialog(
    activity: MainActivity,
    screenName: String,
    timeOnStart: Long
) : ScreenTrackedDialog(activity, screenName, timeOnStart) {

    @JvmField val binding = LinearStackBinding.inflate(activity.layoutInflater)

    /** Asks for the dialog's native ad in its slot (none fills with the stand-in); with ads off the slot is cleared. */
    fun loadNativeAd() = AdsManager2.getInstance().showNativeAdDialog(binding.container)

    /**
     * Same value as WeatherWarningView2.popupName, so clicks logged from the view carry this
     * dialog's popup name.
     */
    override val popupName: String get() {
        return "weatherWarning"
    }

    /**
     * Does nothing while layoutRoot has no layout params. The width is the screen width, or that
     * width divided by 1.6 in landscape, minus the margin_detail_mode dimension run through dp2px.
     * A 1600 px landscape screen gives 1000 px before the margin. With no context the margin is 0
     * and the full width is used.
     */
    fun updateWidth() {
        binding.layoutRoot.layoutParams?.apply {
            val parentWidth = if(context?.isLandscape() == true){
                (ScreenUtils.getScreenWidth() / 1.6f).toInt()
            } else{
                ScreenUtils.getScreenWidth()
            }
            width = (parentWidth - SizeUtils.dp2px(context?.resources?.getDimension(R.dimen.margin_detail_mode) ?: 0f))
            binding.layoutRoot.layoutParams = this
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: EventType) {
        // Only the close-warning event dismisses the dialog. Every other event is ignored.
        when (e) {
            EventType.CLOSE_DIALOG_WEATHER_WARNING -> dismiss()

            else -> {
            }
        }
    }
}
