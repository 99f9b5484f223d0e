package app.notification

import android.content.Context

/** A notification that creates its own channel (see BaseNotification.createChannel). */
interface ChannelNotification {
    val mChannelId: String
    val mChannelName: String
    val appContext: Context
}
