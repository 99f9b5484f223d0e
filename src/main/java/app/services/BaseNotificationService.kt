package app.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder

/**
 * Root of the app's services: work posted to [mServiceHandler] runs in order on the service's own
 * background thread, which ends with the service.
 */
abstract class BaseNotificationService : Service() {
    private val serviceThread = HandlerThread(javaClass.simpleName).apply { start() }
    val mServiceHandler = Handler(serviceThread.looper)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        mServiceHandler.removeCallbacksAndMessages(null)
        serviceThread.quitSafely()
        super.onDestroy()
    }
}
