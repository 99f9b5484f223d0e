package app.widget3

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.notification2.WeatherUtils
import com.obralix.norterio.models.Address
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity

/**
 * Base of the sized widget layouts: variant() is the row count (1 current weather, 2 with details,
 * 3 with the hourly row, 4 with the daily row) and gridSize() the column count (4 or 5).
 */
abstract class WidgetProviderBase : BaseWeatherWidget() {
    /** The layout class; each placed provider returns its own class from getProviderClass(). */
    abstract fun widgetClass(): Class<*>

    open fun getProviderClass(): Class<*> = widgetClass()

    abstract fun variant(): Int

    abstract fun gridSize(): Int

    override fun getWidgetClass(): Class<*> = getProviderClass()

    val widgetClass: Class<*>
        @JvmName("providerClass") get() = getWidgetClass()

    override val spanCount: Int
        get() = variant()

    override fun getDefaultSpanCount(): Int = gridSize()

    override fun bindClickIntent(context: Context, remoteViews: RemoteViews, widgetId: Int, address: Address?) {
        val open = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (address != null) open.putExtra("address_id", address.id)
        val openIntent = PendingIntent.getActivity(context, widgetId, open, WeatherUtils.getNotificationPendingFlags())
        remoteViews.setOnClickPendingIntent(R.id.layout_weather, openIntent)
        remoteViews.setOnClickPendingIntent(R.id.tv_require, openIntent)
        val settings = Intent(context, MainActivity::class.java).setAction("ACTION_OPEN_WIDGET_SETTINGS")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        remoteViews.setOnClickPendingIntent(
            R.id.ib_settings,
            PendingIntent.getActivity(context, widgetId, settings, WeatherUtils.getNotificationPendingFlags())
        )
    }

    /**
     * A broadcast to this provider carrying the action in "widget_action" and the widget id; the
     * subclasses' onReceive handle it.
     */
    fun createClickPendingIntent(context: Context, action: String, widgetId: Int): PendingIntent {
        val intent = Intent(context, getWidgetClass())
            .setAction(action)
            .putExtra("widget_action", action)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        return PendingIntent.getBroadcast(context, widgetId, intent, WeatherUtils.getNotificationPendingFlags())
    }
}
