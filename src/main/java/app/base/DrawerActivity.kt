/*
 * Sizes the navigation drawer to a share of the screen width: each configuration change goes first
 * to the top-level TrackedFragments, then the drawer is resized only when the orientation differs
 * from the last one applied.
 */
package app.base

import android.content.res.Configuration
import com.google.android.material.navigation.NavigationView
import com.obralix.weather.R

/**
 * DrawerLayout-based activity. Adds nav-drawer management (width adjustment
 * on orientation changes) on top of [EdgeToEdgeActivity].
 */
abstract class DrawerActivity : EdgeToEdgeActivity() {

    private var lastOrientation = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        supportFragmentManager.fragments.forEach {
            (it as? TrackedFragment)?.propagateConfiguration(newConfig)
        }
        updateDrawerWidth(newConfig.orientation)
    }

    private fun updateDrawerWidth(newOrientation: Int) {
        // lastOrientation starts at 0, so the first real orientation change always resizes.
        if (resources.configuration.orientation == lastOrientation) return
        val widthPixels = resources.displayMetrics.widthPixels
        val navMenu = findViewById<NavigationView>(R.id.navigationView)
        // Portrait gets 85% of the width, otherwise 55%; a 1080 px wide screen gives 918 px.
        val ratio = if (newOrientation == Configuration.ORIENTATION_PORTRAIT) 0.85 else 0.55
        val l = navMenu.layoutParams
        l.width = (widthPixels * ratio).toInt()
        navMenu.layoutParams = l
        lastOrientation = resources.configuration.orientation
    }
}
