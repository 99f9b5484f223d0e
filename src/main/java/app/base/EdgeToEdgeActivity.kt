package app.base

import app.logging.AppLogger
import app.onboarding.DelayedTask
import app.viewtree.E0_2
import app.viewtree.F0_2
import app.viewtree.G0_2
import app.viewtree.M0_2
import app.viewtree.N0_2
import app.viewtree.Y_2
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.activity.H_2
import androidx.activity.I_2
import com.obralix.weather.BaseApplication

abstract class EdgeToEdgeActivity : BaseActivity() {
    /**
     * The listener's host is this activity, so its cast to EdgeToEdgeActivity holds.
     */
    val insetsListener = WindowInsetsListener(this)
    val insetsRunnable = InsetsRunnable(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failure resolving the theme colour is only logged; onCreate still goes on to
        // applyEdgeToEdge.
        try {
            val tv = android.util.TypedValue()
            getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true)
            val primaryColor = tv.data
            //set status bar appearance to match the theme
            androidx.activity.m_2.a(this, I_2(primaryColor, primaryColor, 2, H_2.d))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
        applyEdgeToEdge()
    }

    override fun onResume() {
        super.onResume()
        applyEdgeToEdge()
        // Each resume posts another DelayedTask; earlier ones are not removed.
        handler.postDelayed(DelayedTask(this, 2), 500L)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        BaseApplication.instance?.updateAdVisibility(this, hasFocus)
    }

    fun applyEdgeToEdge() {
        try {
            val container = window.decorView
            val window: Window = window
            val insetsController = c0.H_2(container)
            // Branches run newest API first, so each device gets the highest level it meets.
            val impl = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> N0_2(window, insetsController)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> M0_2(window, insetsController)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> G0_2(window, insetsController)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> F0_2(window, insetsController)
                else -> E0_2(window, insetsController)
            }
            impl.e()
            impl.h()
            Y_2.d_2.m(container, insetsListener)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
