package app.weather

import android.view.View
import app.debugsettings.DispatchCallback
import ui.subview.BaseLoadMoreView

/** The arrow of a load-more view: switches loading more on or off (kind 1). */
class LoadMoreClickListener(@JvmField val owner: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val view = owner as BaseLoadMoreView<*, *>
        DispatchCallback(view, 2).invoke(!view.loadingEnabled)
    }
}
