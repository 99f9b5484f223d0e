/*
 * Dispatches a deferred action by kind. Kind 0 reads the LockScreenService audio mode and stops
 * its notification service while a ringtone plays or a call is active. Any other kind registers
 * the exit callback on MainActivity.
 */
package ads.config

import android.media.AudioManager
import app.debugsettings.PermissionResultHandler
import logging.AppLogger
import com.obralix.weather.services.LockScreenService
import com.obralix.weather.ui.main.MainActivity

class MultiTaskRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as LockScreenService).apply {
                AppLogger.error("onAudioFocusChange defer mode = ${audioManager.mode}")

                val mode = audioManager.mode
                if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
                    stopNotificationService()
                }
            }

            // (kind 1 served a fragment-library internal)

            else -> (target as MainActivity).registerExitCallback()
        }
    }
}
