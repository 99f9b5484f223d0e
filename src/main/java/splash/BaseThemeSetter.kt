/*
 * Applies the activity's theme by resolving theme attributes, given as raw resource ids, into one
 * shared TypedValue. If the final theme reference resolves to a nonzero resource id, it is passed
 * to setTheme on the activity. Subclasses override applyTheme and reuse applyActivityTheme.
 */
package splash

import android.content.res.Resources
import android.util.TypedValue
import com.obralix.weather.ui.main.MainActivity

open class BaseThemeSetter(val activity: MainActivity) {
    open fun applyTheme() {
        val tv = TypedValue()
        val theme = activity.theme
        // Each resolve overwrites the same TypedValue. applyActivityTheme resolves its own
        // attribute again, so earlier results do not affect the theme chosen.
        theme.resolveAttribute(2130970070, tv, true)
        if (theme.resolveAttribute(2130970068, tv, true)) {
            theme.getDrawable(tv.resourceId)
        }
        theme.resolveAttribute(2130969749, tv, true)
        applyActivityTheme(theme, tv)
    }

    // Switches the activity to the theme referenced by the attribute, if one is set
    fun applyActivityTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        if (currentTheme.resolveAttribute(2130969620, typedValue, true)) {
            val activityTheme = typedValue.resourceId
            if (activityTheme != 0) {
                activity.setTheme(activityTheme)
            }
        }
    }
}
