/*
 * Handles the broadcast sent after a widget is added. It picks a widget id, saves which address
 * that widget shows through WidgetMapping, then asks WidgetUtils to refresh it. The mapping is
 * written before the refresh is requested.
 */
package com.obralix.weather.appwidgets

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.widget2.WidgetMapping
import app.widget2.WidgetUtils

class AddWidgetResultBroadcast : BroadcastReceiver() {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        if (context == null) return
        if (intent == null || intent.extras == null) return
        if (!intent.hasExtra("BUNDLE_WIDGET")) return

        var appWidgetId = intent.extras!!.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        // The intent's id must be valid even when a provider class below replaces it.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

        val widgetClass = intent.extras!!.getString("extra_widget_class_name")
        if (widgetClass != null) {
            // Prefer the most recently added widget of the same provider class
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val className = Class.forName(widgetClass)
            val componentName = ComponentName(context, className)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                // getAppWidgetIds lists every bound id of that provider, and the last one replaces
                // the intent's id; for example, ids [12, 15] give 15.
                appWidgetId = appWidgetIds.last()
            }
        }

        val bundle = intent.getBundleExtra("BUNDLE_WIDGET")
        // Missing keys fall back to position 0 and address id -1.
        val addressPosition = bundle!!.getInt("POSITION_ADDRESS", 0)

        WidgetMapping.saveAddressMapping(
            context,
            appWidgetId,
            bundle.getLong("ADDRESS_ID", -1),
            addressPosition
        )

        WidgetUtils.refreshWidgetId(context, appWidgetId)
    }
}
