package app.tts

import android.app.Activity
import android.content.Intent

/** Kind 0: after the read-aloud guide closes, opens the system text-to-speech settings. */
class TtsGuideAction(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        try {
            activity.startActivity(Intent("com.android.settings.TTS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // No settings screen for text-to-speech on this device.
        }
    }
}
