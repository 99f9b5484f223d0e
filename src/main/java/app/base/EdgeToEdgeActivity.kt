/*
 * Makes an activity draw edge to edge: the status and navigation bars take the theme's
 * colorPrimary, status bar icons stay light, and the navigation bar is hidden but can be revealed
 * briefly by a swipe. The setup runs again on each resume, since the system can bring the bars
 * back. Inset changes go to WindowInsetsListener, which reposts insetsRunnable on the handler 150
 * ms later, so a burst of changes runs it once. Ad visibility follows the window focus.
 */
package app.base

import logging.AppLogger
import app.onboarding.DelayedTask
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.obralix.weather.BaseApplication

abstract class EdgeToEdgeActivity : BaseActivity() {
    val insetsListener = WindowInsetsListener(this)
    val insetsRunnable = InsetsRunnable(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val tv = android.util.TypedValue()
            // With resolveRefs set to true, tv.data holds the colour value itself when the
            // attribute resolves to a colour.
            getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true)
            val primaryColor = tv.data
            //set status bar appearance to match the theme (edge to edge, dark bars on the primary colour)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = primaryColor
            window.navigationBarColor = primaryColor
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        // This runs even when the styling above failed, because that failure is caught and only
        // logged.
        applyEdgeToEdge()
    }

    override fun onResume() {
        super.onResume()
        applyEdgeToEdge()
        handler.postDelayed(DelayedTask(this, 2), 500L)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        BaseApplication.instance?.updateAdVisibility(this, hasFocus)
    }

    /**
     * Also installs insetsListener on the decor view, replacing any listener set there before.
     */
    fun applyEdgeToEdge() {
        try {
            val container = window.decorView
            val window: Window = window
            // The compat controller picks the implementation for the device's API level.
            val impl = WindowInsetsControllerCompat(window, container)
            impl.hide(WindowInsetsCompat.Type.navigationBars())
            impl.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            ViewCompat.setOnApplyWindowInsetsListener(container, insetsListener)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
