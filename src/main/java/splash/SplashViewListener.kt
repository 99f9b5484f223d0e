/*
 * Reacts only when a SplashScreenView is added to the decor view. It computes system window insets
 * into a rectangle and then removes itself from the decor view, so later additions are not seen.
 * Removals are ignored.
 */
package splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.obralix.weather.ui.main.MainActivity

class SplashViewListener(
    val owner: SplashThemeSetup,
    val activity: MainActivity,
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if (child is SplashScreenView) {
            val sysWins = WindowInsets.Builder().build()
            val rect = Rect(
                Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE
            )
            // An identity comparison that tells whether the call returned the very same insets
            // object.
            val same = sysWins === child.rootView.computeSystemWindowInsets(sysWins, rect)
            // The outcome of the insets check is not used
            if (!same || !rect.isEmpty) {
            }
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) = Unit
}
