package widgets

import android.view.View
import com.blankj.utilcode.util.BarUtils

/** Posted layout work; kind 0: size a status-bar placeholder view to the status bar's height. */
class StatusBarLayoutAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as View
                val params = view.layoutParams ?: return
                params.height = BarUtils.getStatusBarHeight()
                view.layoutParams = params
            }
        }
    }
}
