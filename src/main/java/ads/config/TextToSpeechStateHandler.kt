/*
 * Keeps text-to-speech notifications consistent when playback on one of them starts or stops. It
 * removes the guide notification with id 123446, which TtsGuideNotificationTask posts. It then
 * resets the icon of any other notification that was playing, stores which id is playing, and
 * updates the icon of the given notification.
 */
package ads.config

import androidx.core.app.NotificationManagerCompat
import app.di.AppServices
import app.events.EventType
import app.notification.pushUpdateIconTextToSpeech
import com.obralix.weather.services.TextToSpeechService
import org.greenrobot.eventbus.EventBus

class TextToSpeechStateHandler(val service: TextToSpeechService) : Function2<Boolean, Int, Unit> {
    /**
     * Update the playing state of a text to speech notification
     *
     * @param isNotificationVisible state of the notification
     * @param notificationId        id of the notification
     */
    override fun invoke(
        isNotificationVisible: Boolean,
        notificationId: Int
    ) {
        NotificationManagerCompat.from(
            service
        ).cancel(
            null,
            123446
        )
        val preferencesHelper = AppServices.getInstance().getPreferencesHelper(service)
        val playingNotificationId = preferencesHelper.textToSpeechNotificationId
        //Reset the previously playing notification
        if (playingNotificationId != notificationId && playingNotificationId != -1) {
            pushUpdateIconTextToSpeech(
                service,
                playingNotificationId,
                !isNotificationVisible
            )
        }
        // The value comes first and the key second. A visible notification stores its id and a
        // hidden one stores -1, and the check above reads this on the next call.
        preferencesHelper.putInt(
            if (isNotificationVisible) notificationId else -1,
            "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH"
        )
        EventBus.getDefault().post(EventType.STOP_SPEECH_FULL_SCREEN_NOTIFICATION)
        pushUpdateIconTextToSpeech(
            service,
            notificationId,
            isNotificationVisible
        )
    }
}
