/*
 * Dispatches one callback result by kind. Kind 0 handles Play update info for the main activity,
 * resuming an in-progress update or completing a downloaded one. Any other kind sets the
 * visibility of the refresh icon and more button on a radar card section.
 */
package app.dialog

import android.view.KeyEvent
import app.extensions.lifecycleScope
import app.extensions.setGone
import app.extensions.setVisible
import app.ui.binding.ItemCardSectionBinding
import app.ui.listener.RadarSubView
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * target and extra are cast per kind, so a callback built with a mismatched kind throws
 * ClassCastException when invoked.
 */
class ResultCallback(
    private val target: KeyEvent.Callback,
    private val extra: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                result as com.google.android.play.core.appupdate.AppUpdateInfo
                target as MainActivity
                val info = result
                // 3: update already in progress, 11: update downloaded
                if (info.updateAvailability() == 3) {
                    val manager = extra as com.google.android.play.core.appupdate.AppUpdateManager
                    // Resumes the in-progress update on the main thread in the activity's scope,
                    // asking for immediate mode (1).
                    target.lifecycleScope.launch(Dispatchers.Main) {
                        startUpdateFlowForResult(1, info, target, manager)
                    }
                } else if (info.installStatus() == 11) {
                    target.completeUpdate()
                }
            }
            else -> {
                result as Int?
                val spotRateBinding = extra as ItemCardSectionBinding
                // Result 0 shows the more button and gives the refresh icon the title's
                // visibility, result 1 hides the refresh icon, and null or any other value changes
                // nothing.
                if (result == null || result != 0) {
                    if (result != null && result == 1) {
                        spotRateBinding.ivRefresh.setGone()
                    }
                } else {
                    (target as RadarSubView).moreButton.setVisible()
                    spotRateBinding.ivRefresh.visibility = spotRateBinding.titleText.visibility
                }
            }
        }
    }
}
