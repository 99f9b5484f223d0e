package app.helpers

import com.dravalor.theme.customview.themeview.ThemeBackgroundView

class ThemeHelper {
    companion object {
        /**
         * Blurs the page background once the current-weather block has scrolled up
         * ([visiblePosition] pixels hidden above the page top), and shows it sharp at the top.
         */
        fun applyTheme(visiblePosition: Int, background: ThemeBackgroundView?) {
            background?.setVisibleBlurView(visiblePosition > 0)
        }

        fun applyBackgroundColor(color: Int, background: ThemeBackgroundView) = background.setBackgroundColor(color)
    }
}
