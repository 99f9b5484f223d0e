package app.channel

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi

object ChannelRegistrar {
    /** A PendingIntent that starts [intent]'s service as a foreground service (request code 1003). */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createServicePendingIntent(context: Context, intent: Intent, flags: Int): PendingIntent =
        PendingIntent.getForegroundService(context, 1003, intent, flags)
}
