/*
 * Routes a color int. In sub-view mode it goes to the pending callback if one is set; otherwise it
 * is applied to the theme background, only when both that background and the theme helper exist.
 */
package weatherpage

import androidx.core.util.Consumer
import app.helpers.ThemeHelper

class ThemeColorConsumer(val fragment: WeatherPageFragment) : Consumer<Int> {
    override fun accept(integer: Int): Unit {
        if (fragment.isShowAsSubView) {
            val pendingCallback = fragment.mPendingCallback
            pendingCallback?.invoke(integer)
        } else {
            val themeBackground = fragment.mThemeBackground
            if (themeBackground != null && fragment.mThemeHelper != null) {
                ThemeHelper.applyBackgroundColor(integer, themeBackground)
            }
        }
    }
}
