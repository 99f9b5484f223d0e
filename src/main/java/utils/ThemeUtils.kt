package utils

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    /** True when the current configuration is in night mode (dark theme). */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
