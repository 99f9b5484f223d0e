/*
 * Drives one shared TextToSpeech engine that reads notification text aloud. speak creates the
 * engine on demand and, once it reports success, installs a progress listener and hands off to
 * speakInternal, which picks the locale and then starts, replaces or stops speech depending on the
 * notification id. Playing state flows back through isPlayingCallback, from speakInternal and from
 * SpeechProgressListener when an utterance ends or fails. stop and stopIfNotificationMatches clear
 * the stored playing id and post a stop event.
 */
package app.helper

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import app.di.AppServices
import app.language.ContextInitializer
import app.events.EventType
import org.greenrobot.eventbus.EventBus

class TextToSpeechHelper {
    internal var tts: TextToSpeech? = null
    /**
     * Holds the status passed to the engine's init callback; only STATE_SUCCESS (0) lets speak
     * reuse the existing engine.
     */
    @JvmField var engineState = STATE_NOT_INIT
    private var speaking = false
    /**
     * Id of the latest speakInternal request, -1 before any; it drives the toggle check and the
     * ids the listener reports.
     */
    private var lastNotificationId: Int = -1
    var canSpeak = false
    /** Set while TextToSpeechService hosts the playback. */
    var isServiceActive = false
    /** The engine is busy while it speaks; the service then leaves it running. */
    val isInUse: Boolean get() = speaking
    var textToSpeech: TextToSpeech?
        get() = tts
        set(value) { tts = value }

    companion object {
        private var instance: TextToSpeechHelper? = null

        private const val STATE_NOT_INIT = -1
        private const val STATE_SUCCESS = 0
        private const val TTS_UTTERANCE_ID = "TTS_ID"

        /**
         * Creates the helper under a lock on the companion and re-reads instance inside the lock
         * before creating it.
         */
        fun getInstance(): TextToSpeechHelper {
            var helper = instance
            if (helper == null) {
                synchronized(this) {
                    helper = instance
                    if (helper == null) {
                        helper = TextToSpeechHelper().apply {
                            engineState = STATE_NOT_INIT
                            lastNotificationId = -1
                        }
                        instance = helper
                    }
                }
            }
            return helper!!
        }
    }

    fun setProgressListener(isPlayingCallback: (Boolean, Int) -> Unit) {
        tts?.run {
            // TTS Listener
            setOnUtteranceProgressListener(SpeechProgressListener(isPlayingCallback, this@TextToSpeechHelper))
        }
    }

    /**
     * Three paths. With no engine, one is created and speech starts from its init callback only if
     * init succeeds; otherwise nothing is spoken and no callback fires. A ready engine speaks at
     * once. An engine that is not ready, including one whose init has not reported yet, is
     * dropped, and the call recurses into the first path.
     */
    fun speak(
        context: Context,
        text: String,
        notificationId: Int,
        failedCallBack: (Int) -> Unit,
        isPlayingCallback: (Boolean, Int) -> Unit
    ) {
        if (tts == null) {
            tts = TextToSpeech(context) { status ->
                engineState = status
                if (engineState == STATE_SUCCESS) {
                    setProgressListener(isPlayingCallback)
                    speakInternal(context, text, notificationId, failedCallBack, isPlayingCallback)
                }
            }
        } else if (engineState == STATE_SUCCESS) {
            setProgressListener(isPlayingCallback)
            speakInternal(context, text, notificationId, failedCallBack, isPlayingCallback)
        } else {
            tts = null
            speak(context, text, notificationId, failedCallBack, isPlayingCallback)
        }
    }

    fun speakInternal(
        context: Context,
        content: String,
        notificationId: Int,
        failedCallBack: (Int) -> Unit,
        isPlayingCallback: (Boolean, Int) -> Unit
    ) {
        // Check whether this code being executed with the same notification id
        val isStopSameNotification = notificationId == lastNotificationId
        lastNotificationId = notificationId

        // Use TTS to read text
        tts?.run {
            ContextInitializer.initialize(context)
            val locale = ContextInitializer.locale(context.resources)
            language = locale
            val result = isLanguageAvailable(locale)
            Log.d("DevTester", "(TextToSpeechHelper.kt:) speakNotification country code:$result")
            // Missing data or an unsupported language ends the request through failedCallBack. Any
            // other result, including partial language or country support, goes on to speak.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                speaking = false
                failedCallBack.invoke(notificationId)
            } else {
                if (isSpeaking) {
                    if (isStopSameNotification) {
                        // Same notification requested again: stop speaking
                        speaking = false
                        tts?.stop()
                    } else {
                        // Stop the old record audio and play the new record
                        speaking = true
                        tts?.speak(content, TextToSpeech.QUEUE_FLUSH, null, TTS_UTTERANCE_ID)
                    }
                } else {
                    speaking = true
                    tts?.speak(content, TextToSpeech.QUEUE_FLUSH, null, TTS_UTTERANCE_ID)
                }
            }

            // notify playing state
            isPlayingCallback.invoke(speaking, lastNotificationId)
        }
    }

    /**
     * An idPlaying of -1 means no id is stored and also stops any speech. Example: with idPlaying
     * 7, notificationId 7 stops and 8 does not.
     */
    fun stopIfNotificationMatches(context: Context, notificationId: Int) {
        val preferencesHelper = AppServices.getInstance().getPreferencesHelper(context)
        val idPlaying = preferencesHelper.textToSpeechNotificationId
        if (notificationId == idPlaying || idPlaying == -1) {
            stop(context)
        }
    }

    /**
     * Clears the stored playing id, posts the full-screen stop event over EventBus, then halts the
     * engine. putInt takes the value first and the key second.
     */
    fun stop(context: Context) {
        AppServices.getInstance().getPreferencesHelper(context)
            .putInt(-1, "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH")
        EventBus.getDefault().post(EventType.STOP_SPEECH_FULL_SCREEN_NOTIFICATION)
        speaking = false
        tts?.stop()
    }

    /**
     * Each end or error reports false with the helper's current lastNotificationId, so it is tied
     * to the latest request, not to the utterance id passed in.
     */
    private class SpeechProgressListener(private val isPlayingCallback: (Boolean, Int) -> Unit,
                                         private val helper: TextToSpeechHelper
    ) : UtteranceProgressListener() {
        override fun onDone(utteranceId: String?) {
            // notify playing state
            isPlayingCallback.invoke(false, helper.lastNotificationId)
        }

        override fun onError(utteranceId: String?) {
            // notify playing state
            isPlayingCallback.invoke(false, helper.lastNotificationId)
        }

        override fun onStart(utteranceId: String?) {
        }
    }
}
