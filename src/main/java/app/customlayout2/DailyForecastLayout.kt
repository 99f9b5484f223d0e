/*
 * Configures the daily forecast card: a header with the daily forecast title and an underlined
 * info action with a right arrow, above a cached DailyView whose own more button is made
 * invisible. It reports HOME_DAILY_FORECAST_MORE as its analytics event.
 */
package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import app.analytics.AnalyticsEvent
import app.analytics.ClickEvent
import app.extensions.setInvisible
import com.obralix.weather.R
import ui.daily.DailyView

class DailyForecastLayout @JvmOverloads constructor(val mContext: Context, val attrs: AttributeSet? = null) : BaseContentLayout<DailyView>(mContext, attrs) {

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView = HeaderView(context)
            mCustomLayoutHeaderView!!.setHeaderTitle(R.string.daily_forecast)
            // The style is set when the header is created, before any click listener is attached,
            // so HeaderView routes the listener to the text action button.
            mCustomLayoutHeaderView!!.setHeaderAction(R.string.info, HeaderActionStyle.TEXT_WITH_ARROW_RIGHT_UNDERLINE)
        }
        return mCustomLayoutHeaderView!!
    }


    override fun getAnalyticsEvent(): ClickEvent {
        return AnalyticsEvent.HOME_DAILY_FORECAST_MORE
    }

    override val contentView: DailyView get() {
        if (mContentView == null) {
            mContentView = DailyView(context).apply {
                layoutParams = getDefaultLayoutParam()
                moreButton.setInvisible()
            }
        }
        return mContentView!!
    }
}
