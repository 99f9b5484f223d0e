/*
 * Screen-tracked dialog base that can trigger MainActivity's startup queue; notifyMainActivity
 * does nothing when the owning activity is some other type.
 */
package app.permission

import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackedDialog
import com.obralix.weather.ui.main.MainActivity

open class MainActivityDialog(
    activity: FragmentActivity,
    screenName: String,
    screenOpenTimestamp: Long
) : ScreenTrackedDialog(activity, screenName, screenOpenTimestamp) {

    override val popupName: String get() = ""

    fun notifyMainActivity() {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.runStartupQueue()
        }
    }
}
