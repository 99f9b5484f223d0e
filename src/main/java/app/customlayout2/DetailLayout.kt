/*
 * Configures a card with a header titled by the home_more string and a DetailContentView content,
 * both created on first request and cached in the base class fields. It keeps the base defaults of
 * no analytics event and a 4dp title gap.
 */
package app.customlayout2

import android.content.Context
import android.util.AttributeSet
import app.ui.listener.DetailContentView
import com.obralix.weather.R

class DetailLayout @JvmOverloads constructor(val mContext: Context, val attrs: AttributeSet? = null) : BaseContentLayout<DetailContentView>(mContext, attrs) {

    override fun getHeaderView(): HeaderView {
        if (mCustomLayoutHeaderView == null) {
            mCustomLayoutHeaderView = HeaderView(context)
           mCustomLayoutHeaderView!!.setHeaderTitle(R.string.home_more)
        }
        return mCustomLayoutHeaderView!!
    }


    override val contentView: DetailContentView get() {
        if (mContentView == null) {
            mContentView = DetailContentView(context).apply {
                layoutParams = getDefaultLayoutParam()
            }
        }
        return mContentView!!
    }
}
