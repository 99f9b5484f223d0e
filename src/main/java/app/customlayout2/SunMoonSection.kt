package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import app.analytics.AnalyticsEvent
import app.analytics.ClickEvent
import app.ui.listener.SunMoonView
import com.obralix.weather.R

/**
 * A home section that wraps a SunMoonView under a sunrise-and-sunset header. Both are built on
 * first access and cached. Clicks are reported with the sun-moon-more event.
 */
class SunMoonSection(val mContext: Context): BaseContentLayout<SunMoonView>(mContext, null) {

    val attrs: AttributeSet? = null

    /**
     * Empty override, so the base setupContent step does nothing for this section.
     */
    override fun setupContent() {
    }

    override fun getAnalyticsEvent(): ClickEvent {
        return AnalyticsEvent.HOME_SUN_MOON_MORE
    }

    override val contentView: SunMoonView get() {
        if (mContentView == null) {
            mContentView = SunMoonView(context).apply {
                layoutParams = getDefaultLayoutParam()
            }
        }
        return mContentView!!
    }

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView =
                HeaderView(context).apply {
                    this.setHeaderTitle(R.string.sunrise_sunset)
                }
        }
        return mCustomLayoutHeaderView!!
    }
}
