package app.mainscreen

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.obralix.weather.ui.main.MainActivity

/** Screen time follows the drawer: open, the side menu is the visible screen; closed, home is. */
class SecondaryDrawerListener(private val activity: MainActivity) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        activity.homeFragment?.setCurrentPageVisibility(false)
        activity.sideMenuFragment?.onVisible()
    }

    override fun onDrawerClosed(drawerView: View) {
        activity.homeFragment?.onScreenVisible()
    }
}
