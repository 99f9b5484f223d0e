/*
 * Wraps four posted actions as one Runnable chosen by kind: record and store the user's consent to
 * background running, post target as a log through WebhookApi, open a Toolbar's overflow menu, or
 * set up MainActivity's side navigation drawer. target must match the kind's type or the cast
 * throws.
 */
package app.notification2

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.AnalyticsEvent
import app.debugsettings.NavMenuFragment
import app.extensions.trackClickEvent
import app.mainscreen.SecondaryDrawerListener
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.gartevia.webhook.WebhookApi
import com.obralix.weather.ui.main.MainActivity

// Runs one of several posted actions, selected by kind.
internal class DispatchRunnable(private val target: Any?, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 -> {trackClickEvent(AnalyticsEvent.HOME_RUNNING_BACKGROUND_PERMISSION_ENABLE)
            (target as HomeBackgroundPermissionUi).preferences.putBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", true)
      }
      1 -> {WebhookApi.postLog((target as String))
      }
      2 -> {(target as Toolbar).run {
                showOverflowMenu()
            }
      }
      else -> {(target as MainActivity).run {
                // The navigation panel takes 80% of the screen width
                val layoutParams = mBinding.navView.layoutParams as DrawerLayout.LayoutParams
                layoutParams.width = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
                // Assigning the params back is what applies the new width, since editing the
                // object alone does not relayout the view; e.g. a 1080 px wide screen gives an 864
                // px panel.
                mBinding.navView.layoutParams = layoutParams
                val bundle = Bundle()
                val navMenuFragment = NavMenuFragment()
                navMenuFragment.arguments = bundle
                // The fragment is stored on the activity before it is added, so sideMenuFragment
                // refers to the instance that ends up shown.
                sideMenuFragment = navMenuFragment
                FragmentUtils.add(supportFragmentManager, navMenuFragment, 2131296556, false, false)
                mBinding.drawerLayout.addDrawerListener(SecondaryDrawerListener(this))
            }
      }
    }
  }
}
