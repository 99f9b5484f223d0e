package listeners

import android.view.View
import app.base.ScreenAnalyticsFragment

/** Toolbar clicks of the forecast screens; kind 1 is the navigation (back) icon. */
class WeatherWarningIconClickListener(private val fragment: ScreenAnalyticsFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) {
            fragment.logButtonClick("back")
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
