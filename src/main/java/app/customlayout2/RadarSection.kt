package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.ClickEvent
import app.ui.listener.RadarSubView
import com.obralix.weather.R

/**
 * A home section that wraps a RadarSubView with a radar-titled header. It reports clicks with the
 * radar-more event. It also hands the action listener to the radar view so that view can open the
 * radar screen.
 */
class RadarSection(val mContext: Context): BaseContentLayout<RadarSubView>(mContext, null) {

    val attrs: AttributeSet? = null

    override fun getAnalyticsEvent(): ClickEvent {
        return AnalyticsEvent.HOME_RADAR_MORE
    }

    override val contentView: RadarSubView get() {
        if (mContentView == null) {
            mContentView = RadarSubView(context).apply {
                layoutParams = getDefaultLayoutParam()
            }
        }
        return mContentView!!
    }

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView =
                HeaderView(context).apply {
                    this.setHeaderTitle(R.string.radar_title)
                }
        }
        return mCustomLayoutHeaderView!!
    }

    override fun setActionButtonClickListener(clickListener: View.OnClickListener) {
        super.setActionButtonClickListener(clickListener)
        // If the content view has not been created yet, the safe call skips this and only the base
        // wiring applies.
        mContentView?.setOpenRadarScreenDelegate(AddressCallback(clickListener, this))
    }
}
