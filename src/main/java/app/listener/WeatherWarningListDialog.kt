/*
 * A base dialog holding an inflated recycler layout that dismisses itself when the close-warning
 * event arrives.
 */
package app.listener

import app.events.EventType
import app.permission.BaseDialog
import app.ui.binding.RecyclerContentBinding
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeatherWarningListDialog(activity: AppCompatActivity) : BaseDialog(activity) {

    @JvmField internal val binding = RecyclerContentBinding.inflate(activity.layoutInflater)

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onWeatherEvent(e: EventType) {
        // The base handling runs first for every event, and only the close event then dismisses.
        super.onWeatherEvent(e)
        when (e) {
            EventType.CLOSE_DIALOG_WEATHER_WARNING -> dismiss()
            else -> {}
        }
    }
}
