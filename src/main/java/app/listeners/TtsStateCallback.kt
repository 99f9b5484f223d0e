/*
 * Reacts to text-to-speech progress for the full-screen notification. Once speech has finished,
 * the playing notification is updated off the main thread and its stored id is cleared. On every
 * call, the activity is then updated on the UI thread.
 */
package app.listeners

import app.notification.pushUpdateIconTextToSpeech
import com.obralix.weather.ui.notification.NotificationFullScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.di.AppServices

/**
 * When speech has finished, resets the notification that was playing text
 * to speech, then updates the activity on the UI thread.
 */
class TtsStateCallback(
    val activity: NotificationFullScreenActivity
) : Function2<Boolean, Int, Unit> {
    override fun invoke(isFinish: Boolean, total: Int) {
        val a = activity
        if (isFinish) {
            val s = AppServices.instance ?: AppServices().also { AppServices.instance = it }
            val notificationId =
                s.getPreferencesHelper(a).textToSpeechNotificationId
            // -1 means no notification is playing, and writing -1 back stops a later finish from
            // updating the same notification again.
            if (notificationId != -1) {
                GlobalScope.launch(Dispatchers.IO) {
                    pushUpdateIconTextToSpeech(a, notificationId, false)
                }
                val s2 = AppServices.instance ?: AppServices().also { AppServices.instance = it }
                s2.getPreferencesHelper(a)
                    .putInt(-1, "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH")
            }
        }
        a.runOnUiThread(NotificationStateRunnable(a, isFinish))
    }
}
