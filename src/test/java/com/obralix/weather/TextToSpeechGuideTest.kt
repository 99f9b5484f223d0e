/*
 * Checks the read-aloud path from the daily notification. The test fires the daily alarm, waits
 * for the Hanoi notification, inflates its custom view and taps the speaker. It then runs
 * TextToSpeechService and reports the engine ready. Finally it waits for the notification posted
 * under 123446, sends its content intent and checks that the guide activity is started and can be
 * set up.
 */
package com.obralix.weather

import android.app.NotificationManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import com.obralix.weather.services.TextToSpeechService
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** J20: the daily notification's speaker with no voice data for the language posts the guide, which opens the read-aloud guide. */
@RunWith(RobolectricTestRunner::class)
class TextToSpeechGuideTest {
    @Test
    fun speakerWithoutVoiceOpensGuide() {
        StartHarness.dailyNotification()
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // On a notification with no title, toString gives "null", which never matches Hanoi, so
        // such notifications are skipped.
        fun daily() = manager.allNotifications.firstOrNull { "Hanoi" in it.extras.getCharSequence("android.title").toString() }
        StartHarness.waitFor(40000) { daily() != null }
        daily()!!.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.imageSpeaker).performClick()
        // Robolectric starts no service itself, so the service is built and started here from the
        // intent the app recorded.
        StartHarness.startedService(TextToSpeechService::class.java)
        StartHarness.waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        // The engine's part: it is ready, and it has no voice data for the app's language.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        // The guide notification is posted off the main thread, so this polls the main looper
        // until it appears.
        StartHarness.waitFor { manager.getNotification(null, 123446) != null }
        manager.getNotification(null, 123446).contentIntent.send()
        // nextStartedActivity takes the recorded intent that the content intent's send produced.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TextToSpeechGuideActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(TextToSpeechGuideActivity::class.java, intent).setup()
    }
}
