/*
 * Fills a RemoteViews layout, large or thin, with one weather warning. The large layout hides the
 * sun-event block and shows the warning title. Both layouts show the first message, an icon, the
 * address and an underlined details label, and the label opens the click intent when one is given.
 */
package app.notification.warning

import android.app.PendingIntent
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import app.extensions.underlineText
import app.language.ContextInitializer
import com.obralix.weather.R
import com.obralix.weather.helper.weatherwarning.WarningMessage
import weather.widget.WidgetUpdater

/** The custom view of a weather warning notification (the alert layouts of the realtime notifications). */
class WarningActionButton(
    context: Context,
    private val isLarge: Boolean,
    private val message: WarningMessage,
    private val clickIntent: PendingIntent?,
) : WidgetUpdater(context) {
    private val remoteViews = RemoteViews(
        context.packageName,
        if (isLarge) R.layout.remote_view_notification_large else R.layout.remote_view_notification_thin
    )

    override fun getRemoteViews() = remoteViews

    override fun updateContent() {
        with(remoteViews) {
            if (isLarge) {
                setViewVisibility(R.id.layoutSunEvent, View.GONE)
                setTextViewText(R.id.tvTitle, message.title)
                setViewVisibility(R.id.tvTitle, View.VISIBLE)
            }
            // A null first message shows as empty text.
            setTextViewText(R.id.tvTitleDescription, message.firstMessage.orEmpty())
            // A positive msgIcon wins; zero or less falls back to the icon of the warning's type.
            setImageViewResource(R.id.ivMetricIcon, if (message.msgIcon > 0) message.msgIcon else message.messageType.icon)
            setTextViewText(R.id.tvAddress, message.addressName)
            ContextInitializer.initialize(context)
            val label = if (isLarge) R.string.see_weather_details else R.string.see_details
            setTextViewText(R.id.tvDetail, context.getText(label).toString().underlineText())
        }
    }

    override fun bindClickIntent() {
        // Without a click intent the details label gets no click handler.
        clickIntent?.let { remoteViews.setOnClickPendingIntent(R.id.tvDetail, it) }
    }
}
