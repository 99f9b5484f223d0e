/*
 * A home section that builds a HomeWidgetView and a header on first access and caches both. The
 * content getter registers a listener that turns page swipes, add-widget requests and settings
 * clicks into navigation and analytics. Each analytics event name gets the remote config layout
 * code appended before it is tracked. Fragment navigation happens only when the context is a
 * MainActivity; otherwise only the event is tracked.
 */
package app.customlayout2

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import app.customlayout2.HeaderActionStyle as AppOpenAdWrapper
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.helper.RemoteConfigHelper
import app.widget.guide.WidgetGuideFragment
import app.widget.settings.WidgetsFragment
import app.widget2.WidgetUtils
import com.obralix.weather.R
import com.obralix.weather.ui.home.sub_view.HomeWidgetView
import com.obralix.weather.ui.main.MainActivity

class HomeWidgetSection(val mContext: Context): BaseContentLayout<HomeWidgetView>(mContext, null) {

    /**
     * Always null; it is only handed to the HomeWidgetView constructor.
     */
    val attrs: AttributeSet? = null

    override val contentView: HomeWidgetView get() {
        // The view and its listener are created once; later reads return the cached instance.
        if (mContentView == null) {
            mContentView = HomeWidgetView(context, attrs).apply {
                layoutParams = getDefaultLayoutParam()
                setOnListener(object : HomeWidgetView.HomeWidgetListener {
                    override fun onPageSettled() {
                        val event = AnalyticsEvent.HOME_WIDGETS_VIEW_SWIPE_WIDGET
                        // The eventName on the event object is overwritten on every swipe, e.g.
                        // layout code "B" gives "swipeWidget_B".
                        event.eventName = "swipeWidget_" + RemoteConfigHelper.getInstance().homeWidgetsLayoutCode
                        trackClickEvent(event)
                    }

                    override fun onAddWidget(
                        widgetClass: Class<*>,
                        widgetId: Int?,
                        addressId: Long?,
                        screenAddWidget: String
                    ) {
                        val screen = WidgetUtils.addWidgetScreen
                        // When requestAddWidget returns false, the widget guide fragment is opened
                        // instead, if the context is a MainActivity.
                        if(!WidgetUtils.requestAddWidget(mContext, widgetClass, widgetId, addressId,
                               screenAddWidget)
                        ) {
                            if(mContext is MainActivity) {
                                val activity = mContext as MainActivity
                                val bundle = Bundle()
                                val fragment = WidgetGuideFragment()
                                fragment.arguments = bundle
                                activity.openFragment(fragment, null)
                            }
                        }
                        // Tracked whether or not the add request succeeded.
                        val event = AnalyticsEvent.HOME_WIDGETS_VIEW_ADD_WIDGET
                        val widgetName = WidgetUtils.getWidgetKey(widgetClass)
                        // E.g. key "clock" and layout code "B" give "addWidget_clock_B".
                        event.eventName = "addWidget_" + widgetName + "_" +
                                RemoteConfigHelper.getInstance().homeWidgetsLayoutCode
                        trackClickEvent(event)
                    }

                    override fun onSettingsClick() {
                        if(mContext is MainActivity) {
                            val activity = mContext as MainActivity
                            val bundle = Bundle()
                            val fragment = WidgetsFragment()
                            fragment.arguments = bundle
                            activity.openFragment(fragment, null)
                        }
                        val suffix = RemoteConfigHelper.getInstance().homeWidgetsLayoutCode
                        val event = AnalyticsEvent.HOME_WIDGETS_VIEW_MORE_WIDGETS
                        event.eventName = "moreWidgets_" + suffix
                        trackClickEvent(event)
                    }
                })
            }
        }
        // Non-null here because the branch above assigns it on first access.
        return mContentView!!
    }

    override fun getHeaderView(): HeaderView {
        // Built once with the widget title and the close-button action style, then reused.
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView =
                HeaderView(context).apply {
                    this.setHeaderTitle(R.string.widget)
                    this.setHeaderAction(-1, AppOpenAdWrapper.CLOSE_BUTTON)
                }
        }
        return mCustomLayoutHeaderView!!
    }

}
