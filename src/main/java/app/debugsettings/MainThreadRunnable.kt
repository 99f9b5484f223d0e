/*
 * Runs one of two deferred UI actions chosen by kind. Kind 0 moves the home pager to its first
 * page and focuses the address passed as payload. Any other kind shows the splash icon overlay and
 * starts the payload drawable's animation, but only while the splash is visible.
 */
package app.debugsettings

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import app.extensions.setVisible
import app.helpers.AddressIdHelper
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address

class MainThreadRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as NavMenuFragment
                // The run ends silently if either the activity or its home fragment is missing.
                val activity = owner.mainActivity ?: return
                val address = payload as Address

                val homeFragment = activity.homeFragment ?: return
                val id = AddressIdHelper.getId(address, "getId(...)")
                // The pager jumps to page 0 without animation before the view model focuses the
                // address by id.
                homeFragment.binding?.viewpager?.setCurrentItem(0, false)
                homeFragment.viewModel?.focusAddressById(id)
            }
            else -> {
                val owner = target as MainActivity
                // The payload is cast to Drawable only inside this check, so it is never touched
                // when the splash is hidden.
                if (owner.isSplashVisible) {
                    val splashImage = owner.mBinding.content.layoutSplash.ivAppIconOverlay
                    setVisible(splashImage)
                    val drawable = payload as Drawable
                    if (drawable is Animatable) {
                        (drawable as Animatable).start()
                    }
                }
            }
        }
    }
}
