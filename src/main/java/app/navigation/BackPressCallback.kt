package app.navigation

import androidx.activity.OnBackPressedCallback
import com.blankj.utilcode.util.FragmentUtils

/** Back on the welcome screen: pops the fragment back stack, or leaves the app when it is empty. */
class BackPressCallback(private val fragment: WelcomeFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val host = fragment.activity ?: return
        if (host.supportFragmentManager.backStackEntryCount == 0) {
            host.finish()
        } else {
            FragmentUtils.pop(host.supportFragmentManager)
        }
    }
}
