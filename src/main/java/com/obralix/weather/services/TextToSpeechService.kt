/*
 * Runs text-to-speech work handed over by start intents and releases the shared TextToSpeechHelper
 * engine when the service ends. Each non-null intent is posted to mServiceHandler as a
 * TextToSpeechRunnable. OpenTtsGuide opens the guide either through a delayed
 * TtsGuideNotificationTask or by launching TextToSpeechGuideActivity directly. shutdownTts runs
 * from both onDestroy and onTaskRemoved.
 */
package com.obralix.weather.services

import ads.config.TextToSpeechRunnable
import ads.config.TtsGuideNotificationTask
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.di.AppServices
import app.helper.TextToSpeechHelper
import app.notification.pushUpdateIconTextToSpeech
import app.services.BaseNotificationService
import com.obralix.weather.ui.text_to_speech.TextToSpeechGuideActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TextToSpeechService : BaseNotificationService() {

    internal val ttsHelper: TextToSpeechHelper = TextToSpeechHelper.getInstance()
    internal var notificationId: Int = NO_ID

    class OpenTtsGuide(val service: TextToSpeechService, private val notificationId: Int) {
        fun open() {
            // On Android 12 and later a guide task is posted after 1000 ms; below that, system
            // dialogs are closed and the activity is started with FLAG_ACTIVITY_NEW_TASK, which
            // starting an activity from a service context requires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                service.mServiceHandler.postDelayed(
                    TtsGuideNotificationTask(
                        service,
                        notificationId
                    ),
                    1000
                )
            } else {
                service.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                val guide = Intent(service, TextToSpeechGuideActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                service.startActivity(guide)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            mServiceHandler.post(TextToSpeechRunnable(it, it, this))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        shutdownTts()
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        shutdownTts()
        super.onTaskRemoved(rootIntent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun shutdownTts() {
        //Stop showing status using notification
        val preferencesHelper = AppServices.getPreferencesHelper(this)
        // The saved id is reset to NO_ID before the icon update, so a second call, such as
        // onTaskRemoved followed by onDestroy, skips the update.
        val notifyId = preferencesHelper.textToSpeechNotificationId
        if (notifyId != NO_ID) {
            preferencesHelper.putInt(NO_ID, "PREF_NOTIFICATION_ID_PLAYING_TEXT_TO_SPEECH")
            GlobalScope.launch(Dispatchers.IO) {
                pushUpdateIconTextToSpeech(this@TextToSpeechService, notifyId, false)
            }
        }

        //Stop TTS player
        Log.d("JordanLee", "(TextToSpeechHelper.kt:) shutdownFromService :")
        ttsHelper.isServiceActive = false
        // The engine is shut down and dropped only when the helper reports it is not in use;
        // otherwise the service is just marked inactive.
        if (!ttsHelper.isInUse) {
            ttsHelper.textToSpeech?.shutdown()
            ttsHelper.textToSpeech = null
        }
    }

    companion object {
        const val NO_ID = -1
    }
}
