package app.realtime

import android.content.Context

/**
 * Runs on the main thread after [AirQualityTask]: shows each collected [RealtimeMessage] and, with
 * [saveFlags], stores its flag so [shouldNotify] holds it back until it expires or worsens.
 */
class ResultCollector(
    private val saveFlags: Boolean,
    private val args: ArrayList<Any>,
    private val context: Context
) : Runnable {

    override fun run() {
        for (message in args.filterIsInstance<RealtimeMessage>()) {
            RealtimeNotifier.showNotification(context, message)
            if (saveFlags) saveFlag(context, message)
        }
    }
}
