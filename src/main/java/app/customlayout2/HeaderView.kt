/*
 * Wraps an inflated icon-and-two-text binding as a card header. setHeaderTitle fills the secondary
 * text, and setHeaderAction picks either a close button or a styled text action. The stored style
 * decides which of the two buttons setActionButtonClickListener wires, so setHeaderAction must run
 * before the listener is set.
 */
package app.customlayout2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.extensions.underlineText
import app.ui.binding.ItemIconTwoTextBinding
import com.obralix.weather.R

class HeaderView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    private val binding: ItemIconTwoTextBinding = ItemIconTwoTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only setHeaderAction changes it, and it stays TEXT_NORMAL until then.
     */
    var headerActionStyle = HeaderActionStyle.TEXT_NORMAL
        private set

    fun setHeaderAction(@StringRes stringRes: Int, headerActionStyle: HeaderActionStyle) {
        this.headerActionStyle = headerActionStyle
        if (headerActionStyle == HeaderActionStyle.CLOSE_BUTTON) {
            // With CLOSE_BUTTON the string resource is not read at all.
            binding.btHeaderAction.setGone()
            binding.btCloseContent.setVisible()
        } else {
            val str = context.getString(stringRes)
            binding.btHeaderAction.apply {
                when(headerActionStyle) {
                    HeaderActionStyle.TEXT_UNDERLINE -> {
                        text = underlineText(str)
                    }
                    HeaderActionStyle.TEXT_WITH_ARROW -> {
                        text = str
                        // The arrow uses the relative end position, so it sits after the text in
                        // both left-to-right and right-to-left layouts.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                    }
                    HeaderActionStyle.TEXT_WITH_ARROW_RIGHT_UNDERLINE -> {
                        text = underlineText(str)
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0)
                    }
                    else -> {
                        text = str
                    }
                }
            }
        }
    }

    fun setActionButtonClickListener(listener: OnClickListener) {
        if (headerActionStyle == HeaderActionStyle.CLOSE_BUTTON) {
            binding.btCloseContent.setOnClickListener(listener)
        } else {
            binding.btHeaderAction.setOnClickListener(listener)
        }
    }

    /**
     * This affects only the text action; the close button is left as it is.
     */
    fun setActionButtonVisible(visible: Boolean) {
        binding.btHeaderAction.setVisibleOrGone(visible)
    }

    fun setHeaderTitle(@StringRes stringRes: Int) {
        binding.secondaryText.text = context.getString(stringRes)
    }

}
