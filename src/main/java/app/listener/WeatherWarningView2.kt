/*
 * A LinearLayout that inflates the warning layout into itself and shows or hides its detail parts
 * from an expanded flag, which WarningExpandClickListener toggles.
 */
package app.listener

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.extensions.setGone
import app.extensions.setVisible
import app.ui.binding.WeatherWarningBinding
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity

class WeatherWarningView2(
    context: MainActivity
) : LinearLayout(context) {

    val mContext: MainActivity = context

    val mBinding = WeatherWarningBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts false, but nothing here applies it, so the layout's own visibility stays until
     * setExpand is first called.
     */
    var expanded = false

    val popupName = "weatherWarning"

    fun setExpand(expand: Boolean) {
        expanded = expand

        if (expanded) {
            setVisible(mBinding.viewDivider)
            setVisible(mBinding.tvTextPreview)
            setVisible(mBinding.btMore)
            setVisible(mBinding.viewChart)

            val iconRes = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_up_sempage)
            mBinding.ivArrow.setImageDrawable(iconRes)
        } else {
            // Collapsing also hides layoutOriginMsg, which expanding does not show again, so the
            // full message needs another show tap.
            setGone(mBinding.viewDivider)
            setGone(mBinding.tvTextPreview)
            setGone(mBinding.viewChart)
            setGone(mBinding.layoutOriginMsg)
            setGone(mBinding.btMore)

            val iconRes = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_down_sempage)
            mBinding.ivArrow.setImageDrawable(iconRes)
        }
    }
}
