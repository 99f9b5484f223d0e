/*
 * Applies the activity theme, skipping the attributes the base class resolves first. It then
 * installs a hierarchy-change listener on the decor view so that the splash screen view can be
 * seen when it is added.
 */
package splash

import android.util.TypedValue
import android.view.ViewGroup
import com.obralix.weather.ui.main.MainActivity

class SplashThemeSetup(activity: MainActivity) :
    BaseThemeSetter(activity) {
    val listener = SplashViewListener(this, activity)

    override fun applyTheme() {
        activity.apply {
            applyActivityTheme(theme, TypedValue())
            // Watch the decor view for the SplashScreenView being added
            (window.decorView as ViewGroup).setOnHierarchyChangeListener(listener)
        }
    }

}
