/*
 * A home section for the hourly forecast that creates its HourlyView on first access and caches
 * it. The header shows the next-hours title and a text action with an underlined right arrow.
 * Clicks on that action are reported with the hourly-forecast-more event.
 */
package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import app.customlayout2.HeaderActionStyle as AppOpenAdWrapper
import app.analytics.AnalyticsEvent
import app.analytics.ClickEvent
import app.extensions.setInvisible
import com.obralix.weather.R
import com.obralix.weather.ui.hourly.sub_view.HourlyView

class HourlySection(val mContext: Context): BaseContentLayout<HourlyView>(mContext, null) {

    val attrs: AttributeSet? = null

    override fun getAnalyticsEvent(): ClickEvent {
        return AnalyticsEvent.HOME_HOURLY_FORECAST_MORE
    }

    override val contentView: HourlyView get() {
        if (mContentView == null) {
            mContentView = HourlyView(context, attrs).apply {
                layoutParams = getDefaultLayoutParam()
            }
            // Runs only once, when the view is first created, so the content view's own more
            // button stays hidden.
            mContentView!!.moreButton.setInvisible()
        }
        return mContentView!!
    }

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView =
                HeaderView(context).apply {
                    this.setHeaderTitle(R.string.next_hrs)
                    this.setHeaderAction(R.string.hourly_7_days, AppOpenAdWrapper.TEXT_WITH_ARROW_RIGHT_UNDERLINE)
                }
        }
        return mCustomLayoutHeaderView!!
    }
}
