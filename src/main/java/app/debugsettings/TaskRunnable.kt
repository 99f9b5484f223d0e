/*
 * Runs one of three tasks chosen by kind: resetting the ads manager and scheduling RestartAppTask
 * for SettingsFragment, reapplying the current mode of a DailyTimeDialogFragment, or hiding the
 * splash icon overlay in MainActivity. The owner must match the kind, or the cast throws.
 */
package app.debugsettings

import app.debugsettings.RestartAppTask as ContextTask
import android.content.Context
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import ads.AdsManager2 as AdsManager
import app.listeners.DailyTimeDialogFragment
import app.extensions.setGone
import com.obralix.weather.ui.main.MainActivity

class TaskRunnable(@JvmField val owner: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = AdsManager.getInstance()
                // The loader is stopped, destroyed, detached from its listener and cleared of
                // pending handler messages before the manager drops it, so no queued callback
                // reaches it afterwards.
                manager.stopRequests()
                val loader = manager.loader
                if (loader != null) {
                    loader.isLoading = false
                    loader.isLoaded = false
                    loader.destroy()
                    loader.listener = null
                    loader.handler.removeCallbacksAndMessages(null)
                    manager.loader = null
                }
                // Loading is disallowed while the config is reapplied and allowed again right
                // after.
                manager.loadingAllowed = false
                manager.applyConfig(manager.config)
                AdsManager.getInstance().loadingAllowed = true
                val fragment = owner as SettingsFragment
                val context = fragment.context
                if (context != null) {
                    // This is skipped when the fragment has no context; otherwise RestartAppTask
                    // runs 250 ms later.
                    fragment.handler.postDelayed(ContextTask(0, context, fragment), 250L)
                }
            }

            1 -> {
                val fragment = owner as DailyTimeDialogFragment
                // Ordinals 0, 1 and 2 pick today, tomorrow and daily setup, and any other ordinal
                // does nothing.
                when (fragment.mode.ordinal) {
                    0 -> fragment.applyTodayMode()
                    1 -> fragment.applyTomorrowMode()
                    2 -> fragment.applyDailyMode()
                }
            }

            // (kind 2, moving stored app locales to the framework, served an appcompat internal)

            else -> {
                val binding = (owner as MainActivity).mBinding
                val overlay = binding.content.layoutSplash.ivAppIconOverlay
                overlay.setGone()
            }
        }
    }
}
