package tasks

import android.content.Context
import app.widget2.WidgetUtils

/** Posted widget work; kind 1: redraw every placed widget (after their address mapping changed). */
class WidgetRefreshTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> WidgetUtils.refreshAllWidgets(context)
        }
    }
}
