/*
 * Lays out a card as a RelativeLayout. The constructor asks the subclass for a header and a
 * content view, gives them ids 1002 and 1003, places the content below the header, then calls the
 * setupContent hook. Subclasses build and cache those views lazily in mCustomLayoutHeaderView and
 * mContentView, so both views exist before any subclass field is initialized. The header action
 * and an optional more button share one click listener.
 */
package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.analytics.ClickEvent
import androidx.core.content.ContextCompat
import app.customlayout.HomeLayoutLoader
import app.customlayout.MoreButtonOwner
import app.extensions.setVisibleOrGone
import com.obralix.weather.R

abstract class BaseContentLayout <T: ViewGroup>(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    val customDataHelper = HomeLayoutLoader(context)
    /**
     * These fields are declared above init so they are already initialized when init calls the
     * subclass getters; moving them below init would reset the cached views to null after
     * construction.
     */
    var mCustomLayoutHeaderView: HeaderView? = null
    var mContentView: T? = null

    abstract fun getHeaderView(): HeaderView
    /**
     * JvmName avoids a JVM signature clash with the getHeaderView() function.
     */
    val headerView: HeaderView @JvmName("headerViewValue") get() = getHeaderView()
    open fun setupContent() {
    }

    abstract val contentView: T

    open fun setActionButtonClickListener(clickListener: OnClickListener) {
        getHeaderView().setActionButtonClickListener(clickListener)
        moreButton?.let {
            it.setVisibleOrGone(true)
            it.setOnClickListener(ActionButtonClickListener(this, clickListener))
        }
    }

    open fun getAnalyticsEvent(): ClickEvent? {
        return null
    }

    /**
     * Null unless the content view implements MoreButtonOwner.
     */
    val moreButton: View?
        get() = (contentView as? MoreButtonOwner<*>)?.moreButton

    open fun getPaddingBetweenTitleAndContent(): Int {
        return 4
    }

    private fun getDefaultHeaderLayoutParam(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun getDefaultLayoutParam(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_radius8)
        // the header gets id 1002 and the content id 1003; the content is placed below the header
        val header = getHeaderView().apply {
            id = 1002
            layoutParams = getDefaultHeaderLayoutParam()
        }
        addView(header)

        val content = contentView.apply {
            id = 1003
        }
        addView(content, getDefaultLayoutParam().apply {
            // The subclass's gap in dp is converted to pixels: the default 4 gives 12px at density
            // 3.0, and AirQualityLayout's 0 gives 0px.
            topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getPaddingBetweenTitleAndContent().toFloat(), context.resources.displayMetrics).toInt()
            addRule(BELOW, 1002)
        })
        setupContent()
    }
}
