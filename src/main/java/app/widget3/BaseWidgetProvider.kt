/*
 * Shared update logic for every widget type. onUpdate moves drawing off the broadcast thread with
 * goAsync and an IO coroutine; drawWidget picks the widget's address, renders its stored weather
 * through the subclass hooks, pushes the RemoteViews and then may start a data refresh. The shared
 * WidgetStateStore holds the widget ids already waiting for a refresh and the per-address failure
 * times, and both gate whether that refresh is sent.
 */
package app.widget3

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.widget.RemoteViews
import app.helper.RemoteConfigHelper
import app.norterio.NorteRioManager
import app.widget2.WidgetDeletedTask
import app.widget2.WidgetMapping
import app.widget2.WidgetUtils
import com.google.gson.Gson
import com.obralix.norterio.models.Address
import com.obralix.weather.data.models.widget.WidgetAddress
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weather.services.WidgetDataService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONObject
import widget.WidgetStateStore

/**
 * Home-screen widget provider: for each placed widget it reads the widget's address (the mapping
 * written by WidgetMapping), its stored weather, draws layoutResId() and asks WidgetDataService for
 * fresh data once the stored weather is older than the widgets' cache time.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {
    /** The provider class the widget is placed under; updates and clicks are sent to it. */
    abstract fun getWidgetClass(): Class<*>

    /**
     * Layout drawn into a new RemoteViews on each draw.
     */
    abstract fun layoutResId(): Int

    abstract fun bindWidgetData(context: Context, widgetData: WidgetData, views: RemoteViews)

    /**
     * By default drawing hands straight to bindWidgetData; subclasses may override to add steps
     * around it.
     */
    open fun updateWidget(context: Context, widgetData: WidgetData, remoteViews: RemoteViews) {
        bindWidgetData(context, widgetData, remoteViews)
    }

    /**
     * Does nothing here, so a widget whose provider does not override it gets no tap actions.
     */
    open fun bindClickIntent(context: Context, remoteViews: RemoteViews, widgetId: Int, address: Address?) {
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val appContext = context.applicationContext
        // goAsync keeps the broadcast alive after onUpdate returns so the background work is not
        // cut short; finish must run once, which the finally block ensures even when a draw
        // throws.
        val pending = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // A widget that throws ends the loop, so the ids after it are not drawn in this
                // call.
                appWidgetIds.forEach { drawWidget(appContext, appWidgetManager, it) }
            } catch (e: Exception) {
                AppLogger.d(e)
            } finally {
                pending?.finish()
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        // The background is cropped to the widget's size, so a resize redraws it.
        WidgetUtils.updateWidgets(context, intArrayOf(appWidgetId), getWidgetClass())
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val appContext = context.applicationContext
        GlobalScope.launch(Dispatchers.IO) { WidgetDeletedTask(appWidgetIds, appContext).execute() }
    }

    fun drawWidget(context: Context, manager: AppWidgetManager, widgetId: Int) {
        val repository = NorteRioManager.getInstance().getDao(context)
        val addresses = repository.loadAddresses(false)
        // Fallback order: the mapped id when getAddressInfo finds it, then the home address, then
        // the first loaded address; with no saved addresses at all the widget is drawn without
        // weather and no refresh is started.
        val address = mappedAddressId(context, widgetId)?.let { repository.getAddressInfo(it) }
            ?: repository.homeAddress ?: addresses.firstOrNull()
        val weather = address?.let { repository.getWeatherById(it.id) }
        val remoteViews = RemoteViews(context.packageName, layoutResId())
        // The last flag is true only with two or more saved addresses, e.g. one address gives
        // false.
        updateWidget(context, WidgetData(widgetId, address, weather, addresses.size > 1), remoteViews)
        bindClickIntent(context, remoteViews, widgetId, address)
        // The views are pushed before any refresh request, so the stored weather shows at once.
        manager.updateAppWidget(widgetId, remoteViews)
        // Refresh when there is no current block or the data is at least cacheMillis old, unless
        // this address failed within that window; the set add comes last, so the id is recorded
        // only when every other check passed, and it returns false when the id is already waiting,
        // so the same widget is not sent twice.
        if (address != null && (weather?.currently == null || isStale(weather.updated)) && !failedRecently(address.id)
            && WidgetStateStore.refreshingWidgetIds.add(widgetId.toString())
        ) {
            WidgetDataService.refreshWidget(widgetId, address.id, context, false)
        }
    }

    /**
     * The address id saved for this widget; a widget pinned from the app without a callback takes
     * the pending entry (widget id -1) that WidgetUtils.requestAddWidget stored.
     */
    fun mappedAddressId(context: Context, widgetId: Int): Long? {
        // No mapping store means no saved address, and the caller falls back.
        val prefs = WidgetMapping.getPreferences(context) ?: return null
        try {
            // The mapping is one JSON object keyed by widget id as a string, e.g.
            // {"12":{"address_id":3}} gives 3 for widget 12.
            val entry = JSONObject(prefs.getString("pref_widget_address_mapping", "{}")!!).optJSONObject(widgetId.toString())
            if (entry != null) return entry.getLong("address_id")
            val pending = prefs.getString("widget_pending_add_info", null) ?: return null
            val widgetAddress = Gson().fromJson(pending, WidgetAddress::class.java)
            // The pending entry is removed and saved under this widget id, so only the first
            // unmapped widget drawn takes it and later ones get null.
            prefs.edit().remove("widget_pending_add_info").apply()
            WidgetMapping.saveAddressMapping(context, widgetId, widgetAddress.addressId, widgetAddress.addressPosition)
            return widgetAddress.addressId
        } catch (e: Exception) {
            // Malformed JSON, a missing address_id or a bad pending entry is logged and treated as
            // no mapping.
            AppLogger.d(e)
            return null
        }
    }

    /**
     * The remote-config value, or 1800000 ms (30 minutes) when the config or its widget entry is
     * missing.
     */
    private fun cacheMillis(): Long =
        RemoteConfigHelper.instance?.cacheTimeOfFunctions?.widgetsByMillis() ?: 1800000L

    /**
     * abs makes a timestamp in the future count by its distance too, e.g. one 40 minutes ahead is
     * stale under the 30-minute default.
     */
    private fun isStale(updated: Long): Boolean = Math.abs(System.currentTimeMillis() - updated) >= cacheMillis()

    private fun failedRecently(addressId: Long): Boolean {
        // Failure times are compared against elapsedRealtime, not the wall clock used for updated;
        // an address with no recorded failure is never held back.
        val failedAt = WidgetStateStore.lastFailureTimes[addressId] ?: return false
        // E.g. with the 30-minute default, a failure 10 minutes ago still blocks the refresh and
        // one 30 minutes ago no longer does.
        return SystemClock.elapsedRealtime() - failedAt < cacheMillis()
    }
}
