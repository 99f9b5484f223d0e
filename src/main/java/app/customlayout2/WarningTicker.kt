package app.customlayout2

import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView
import app.extensions.underlineText
import app.ui.binding.TextSwitcherRowBinding
import kotlin.jvm.internal.Ref

/**
 * Cycles a text switcher through the messages, showing each for 2000 ms and wrapping to the first
 * after the last. It reposts itself on the view's handler after each switch.
 */
class WarningTicker(val index: Ref.IntRef,
                    val messages: List<String>,
                    val label: TextSwitcherRowBinding,
                    val view: WeatherWarningView)
    : Runnable {

    override fun run() {
        index.element +=1
        // E.g. with 3 messages, index 2 becomes 3 and wraps to 0. An empty list makes the index 1,
        // and the lookup below then throws.
        if (index.element == messages.size) {
            index.element = 0
        }
        label.switcher.setText(
            underlineText(text = messages[index.element])
        )
        view.mHandler.postDelayed(this, 2000)
    }
}
