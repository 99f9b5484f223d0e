/*
 * Builds the air quality card on top of BaseContentLayout. The base constructor adds the header
 * and an AirQualityOverviewView content, then calls setupContent. setupContent hides the header,
 * drops the rounded background and stacks a hidden HealthRecommendationsView 16dp below the
 * content. setHealthTipVisible later shows or hides that view.
 */
package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.analytics.AnalyticsEvent
import app.analytics.ClickEvent
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import com.obralix.weather.R
import com.obralix.weather.ui.custom.AirQualityOverviewView

class AirQualityLayout @JvmOverloads constructor(val mContext: Context, val attrs: AttributeSet? = null) : BaseContentLayout<AirQualityOverviewView>(mContext, attrs) {

    /**
     * Assigned in setupContent while the base constructor runs; because it is lateinit with no
     * initializer, this class's own initialization does not reset it afterwards.
     */
    lateinit var mHealthTipsView: HealthRecommendationsView

    override fun setupContent() {
        background = null// clear bg default

        getHeaderView().visibility = GONE
        mHealthTipsView = HealthRecommendationsView(context).apply {
            visibility = GONE
        }
        // placed below the content view (id 1003)
        addView(mHealthTipsView, getDefaultLayoutParam().apply {
            // 16dp is converted to pixels, e.g. 32px at density 2.0.
            topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            addRule(BELOW, 1003)
        })
    }

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView = HeaderView(context)
            mCustomLayoutHeaderView!!.setHeaderTitle(R.string.air_quality)
        }
        return mCustomLayoutHeaderView!!
    }


    override fun getAnalyticsEvent(): ClickEvent {
        return AnalyticsEvent.HOME_AIR_QUALITY_MORE
    }

    override fun getPaddingBetweenTitleAndContent(): Int {
        return 0
    }

    /**
     * Built once and cached in mContentView. Each read also makes the binding's container visible,
     * including the reads made by the base constructor and by moreButton.
     */
    override val contentView: AirQualityOverviewView get() {
        if (mContentView == null) {
            mContentView = AirQualityOverviewView(context, null)
            mContentView!!.layoutParams = getDefaultLayoutParam()
        }
        mContentView!!.binding?.container?.setVisible()
        return mContentView!!
    }

    fun setHealthTipVisible(visible: Boolean) {
        mHealthTipsView.setVisibleOrGone(visible)
    }
}
