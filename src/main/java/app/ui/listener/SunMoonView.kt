/*
 * A frame view that inflates the sun and moon container layout into itself and exposes its binding
 * and more button. mContext just returns the context given at construction.
 */
package app.ui.listener

import com.obralix.weather.R

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.customlayout.MoreButtonOwner
import app.ui.binding.SunMoonBinding
import com.obralix.weather.ui.view.CommonMoreButtonView

class SunMoonView(context: Context) : FrameLayout(context), MoreButtonOwner<CommonMoreButtonView> {
    private val hostContext: Context = context
    val mContext: Context get() = hostContext
    var binding: SunMoonBinding
        private set

    init {
        // Inflating with attachToRoot false, then calling addView and bind, matches the pattern
        // used in RadarSubView.
        val view = LayoutInflater.from(context).inflate(R.layout.sun_moon_container, this, false)
        addView(view)
        binding = SunMoonBinding.bind(view)
    }

    override val moreButton: CommonMoreButtonView?
        get() = binding.moreButton
}
