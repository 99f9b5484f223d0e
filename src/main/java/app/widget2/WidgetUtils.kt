/*
 * Registers the app's sixteen home-screen widget providers (eight WidgetProvider and eight
 * WidgetTransparentProvider classes) and offers helpers to pin one to the launcher, find which are
 * placed, refresh them and fill shared fields of their RemoteViews. widgetInfos and widgetClasses
 * list the same provider classes in the same order, and the lookups by class (findWidgetInfo,
 * getWidgetName, getWidgetKey) go through them. requestAddWidget builds an optional success
 * callback, records the requesting screen and widget key in the object's mutable fields and in
 * preferences, then asks AppWidgetManager to pin. The refresh helpers scan the class list on
 * Dispatchers.IO for placed ids and hand them to updateWidgets, which sends an
 * ACTION_APPWIDGET_UPDATE broadcast to that provider.
 */
package app.widget2

import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.di.AppServices
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x3
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x4
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x2
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x3
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_5x4
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x3
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x4
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x3
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_5x4
import com.obralix.weather.R
import com.obralix.weather.appwidgets.AddWidgetResultBroadcast
import com.obralix.weather.data.models.widget.WidgetAddress
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.widgets.WidgetSelectLocationActivity
import com.obralix.norterio.models.weather.DataDay
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import app.extensions.lifecycleScope
import app.host.HostActivity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.Locale

object WidgetUtils {
/**
 * Picker metadata per provider: label and preview resources, a type code (3 for every
 * WidgetProvider entry, 1 for every transparent one) and the class used as lookup key. A provider
 * left out of this list makes findWidgetInfo return null and getWidgetName throw.
 */
val widgetInfos = LinkedList<WidgetInfo>().apply {
    add(WidgetInfo(R.string.widget_4x1, R.drawable.thumb_widget_4x1, 3, WidgetProvider_4x1::class.java))
    add(WidgetInfo(R.string.widget_4x2, R.drawable.thumb_widget_4x2, 3, WidgetProvider_4x2::class.java))
    add(WidgetInfo(R.string.widget_4x3, R.drawable.thumb_widget_4x3, 3, WidgetProvider_4x3::class.java))
    add(WidgetInfo(R.string.widget_4x4, R.drawable.thumb_widget_4x4, 3, WidgetProvider_4x4::class.java))
    add(WidgetInfo(R.string.widget_5x1, R.drawable.thumb_widget_5x1, 3, WidgetProvider_5x1::class.java))
    add(WidgetInfo(R.string.widget_5x2, R.drawable.thumb_widget_5x2, 3, WidgetProvider_5x2::class.java))
    add(WidgetInfo(R.string.widget_5x3, R.drawable.thumb_widget_5x3, 3, WidgetProvider_5x3::class.java))
    add(WidgetInfo(R.string.widget_5x4, R.drawable.thumb_widget_5x4, 3, WidgetProvider_5x4::class.java))

    add(WidgetInfo(R.string.widget_trans_4x1, R.drawable.thumb_widgettrans_4x1, 1, WidgetTransparentProvider_4x1::class.java))
    add(WidgetInfo(R.string.widget_trans_4x2, R.drawable.thumb_widgettrans_4x2, 1, WidgetTransparentProvider_4x2::class.java))
    add(WidgetInfo(R.string.widget_trans_4x3, R.drawable.thumb_widgettrans_4x3, 1, WidgetTransparentProvider_4x3::class.java))
    add(WidgetInfo(R.string.widget_trans_4x4, R.drawable.thumb_widgettrans_4x4, 1, WidgetTransparentProvider_4x4::class.java))
    add(WidgetInfo(R.string.widget_trans_5x1, R.drawable.thumb_widgettrans_5x1, 1, WidgetTransparentProvider_5x1::class.java))
    add(WidgetInfo(R.string.widget_trans_5x2, R.drawable.thumb_widgettrans_5x2, 1, WidgetTransparentProvider_5x2::class.java))
    add(WidgetInfo(R.string.widget_trans_5x3, R.drawable.thumb_widgettrans_5x3, 1, WidgetTransparentProvider_5x3::class.java))
    add(WidgetInfo(R.string.widget_trans_5x4, R.drawable.thumb_widgettrans_5x4, 1, WidgetTransparentProvider_5x4::class.java))
}

/**
 * The list that queryWidgetsAsync and, through allWidgetClasses, both refresh helpers scan. A
 * provider not listed here is never reported or refreshed, even if it is in widgetInfos.
 */
val widgetClasses =
    listOf(
        WidgetProvider_4x1::class.java,
        WidgetProvider_4x2::class.java,
        WidgetProvider_4x3::class.java,
        WidgetProvider_4x4::class.java,
        WidgetProvider_5x1::class.java,
        WidgetProvider_5x2::class.java,
        WidgetProvider_5x3::class.java,
        WidgetProvider_5x4::class.java,
        WidgetTransparentProvider_4x1::class.java,
        WidgetTransparentProvider_4x2::class.java,
        WidgetTransparentProvider_4x3::class.java,
        WidgetTransparentProvider_4x4::class.java,
        WidgetTransparentProvider_5x1::class.java,
        WidgetTransparentProvider_5x2::class.java,
        WidgetTransparentProvider_5x3::class.java,
        WidgetTransparentProvider_5x4::class.java
    )

/**
 * The same list instance under a second name, used by refreshAllWidgets and refreshWidgetId.
 */
val allWidgetClasses = widgetClasses

/**
 * Shared object state set by requestAddWidget just before each pin request, so a later request
 * overwrites the screen name of an earlier one.
 */
var addWidgetScreen = ""
/**
 * Key of the most recently requested widget class, taken from getWidgetKey.
 */
var widgetKey = ""

class WidgetInfo(
    val labelResId: Int,
    val previewResId: Int,
    val widgetType: Int,
    val classWidget: Class<*>,
)

/**
 * Asks the launcher to pin widgetClass and returns true only when requestPinAppWidget accepted the
 * request; below API 26, or when pinning is unsupported, it returns false and changes no state.
 * With both addressId and positionAddress the callback is a broadcast to AddWidgetResultBroadcast
 * carrying them; with either missing and more than one saved address, the callback opens
 * WidgetSelectLocationActivity; otherwise no callback is passed.
 */
fun requestAddWidget(context: Context, widgetClass: Class<*>, positionAddress: Int?, addressId: Long?, screenAddWidget: String): Boolean {
    var success = false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val mAppWidgetManager = AppWidgetManager.getInstance(context)
        if (mAppWidgetManager.isRequestPinAppWidgetSupported) {
            val myProvider = ComponentName(context, widgetClass)
            var successCallback: PendingIntent? = null
            // The manufacturer is lowercased with Locale.ROOT so the match does not depend on the
            // user's locale; when it contains "huawei" no success callback is attached and the pin
            // proceeds without a result intent.
            if (!Build.MANUFACTURER.lowercase(Locale.ROOT).contains("huawei")) {
                if (positionAddress != null && addressId != null) {
                    val intent = Intent(context, AddWidgetResultBroadcast::class.java)
                    val bundle = Bundle()
                    bundle.putInt("POSITION_ADDRESS", positionAddress)
                    bundle.putLong("ADDRESS_ID", addressId)
                    intent.putExtra("extra_widget_class_name", widgetClass.name)
                    intent.putExtra("BUNDLE_WIDGET", bundle)
                    // API 31 and above require each PendingIntent to state its mutability
                    // explicitly; below that, 0 adds nothing and FLAG_UPDATE_CURRENT applies
                    // alone.
                    val flags = if (Build.VERSION.SDK_INT > 30) {
                        PendingIntent.FLAG_MUTABLE
                    } else {
                        0
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on
                    // every call and replaces its extras, so only the latest address and class
                    // reach the receiver.
                    successCallback = PendingIntent.getBroadcast(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or flags
                    )
                } else {
                    // Addresses are counted only when the caller is MainActivity; from any other
                    // context, or when the fragment, view model or live data value is null, the
                    // count stays 0. E.g. two saved addresses lead to the picker callback, one
                    // leads to no callback.
                    var locationCount = 0
                    if (context is MainActivity) {
                        val list = context.homeFragment?.viewModel?.addressesLiveData?.value
                        locationCount = list?.size ?: 0
                    }

                    if (locationCount > 1) {
                        val intent = Intent(context, WidgetSelectLocationActivity::class.java)
                        val b = Bundle()
                        intent.putExtra("extra_widget_class_name", widgetClass.name)
                        // The bundle is sent empty; only the class name tells the picker which
                        // widget is being set up.
                        intent.putExtra("BUNDLE_WIDGET", b)
                        val flags = if (Build.VERSION.SDK_INT > 30) {
                            PendingIntent.FLAG_MUTABLE
                        } else {
                            0
                        }
                        successCallback = PendingIntent.getActivity(context, 0, intent, flags or PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                }
            }

            // This check runs regardless of which callback branch ran above, so on a matching
            // model the flag is set even when no callback was attached.
            if (Build.MODEL == "HMA-L29" && addressId != null && positionAddress != null) {
                // Special flag to treat custom task to update widgets when adding widget from Home
                AppServices.instance.getPreferencesHelper(context).putBoolean("PREF_ADD_WIDGET_FROM_HOME_SCREEN", true)
            }

            // Both fields are assigned before the pin request and kept even if the request returns
            // false.
            addWidgetScreen = screenAddWidget
            widgetKey = getWidgetKey(widgetClass)

            // Written before the result is known, so the preference holds the requesting screen
            // even for a rejected request.
            AppServices.instance.getPreferencesHelper(context).putString("PREF_SHOULD_SHOW_MSG_ADD_WIDGET_SUCCESSFULLY", screenAddWidget)
            // True means the launcher accepted the request, not that the user finished placing the
            // widget; the null extras bundle passes no options.
            success = mAppWidgetManager.requestPinAppWidget(myProvider, null, successCallback)
            // Only an accepted request with an address stores the pending entry, as Gson JSON
            // under widget_pending_add_info with -1 as the first WidgetAddress argument; a later
            // accepted request overwrites it, and a null preferences object writes nothing.
            if (success && addressId != null && positionAddress != null) {
                val preferences = WidgetMapping.getPreferences(context)
                val widgetAddress = WidgetAddress(-1, addressId, positionAddress)
                val sWidgetAddress = Gson().toJson(widgetAddress)
                preferences?.edit()?.putString("widget_pending_add_info", sWidgetAddress)?.apply()
            }
        }
    }
    return success
}

fun findWidgetInfo(classWidget: Class<*>): WidgetInfo? {
    // Returns the first entry whose class matches, or null if the class is not listed.
    return widgetInfos.firstOrNull { it.classWidget == classWidget }
}

fun getWidgetName(context: Context, classWidget: Class<*>): String {
    // Uses first, so a class absent from widgetInfos throws NoSuchElementException instead of
    // returning a default name.
    return widgetInfos.first { it.classWidget == classWidget }.run {
        context.getString(labelResId)
    }
}

fun getWidgetKey(widgetClass: Class<*>): String {
    // Keys follow variant and size, e.g. WidgetTransparentProvider_5x2 maps to
    // "widgetTransparent5x2"; any unlisted class falls back to "widget4x1", the same key as the
    // real 4x1 provider.
    when (widgetClass) {
        WidgetProvider_4x1::class.java -> return "widget4x1"
        WidgetProvider_4x2::class.java -> return "widget4x2"
        WidgetProvider_4x3::class.java -> return "widget4x3"
        WidgetProvider_4x4::class.java -> return "widget4x4"
        WidgetProvider_5x1::class.java -> return "widget5x1"
        WidgetProvider_5x2::class.java -> return "widget5x2"
        WidgetProvider_5x3::class.java -> return "widget5x3"
        WidgetProvider_5x4::class.java -> return "widget5x4"

        WidgetTransparentProvider_4x1::class.java -> return "widgetTransparent4x1"
        WidgetTransparentProvider_4x2::class.java -> return "widgetTransparent4x2"
        WidgetTransparentProvider_4x3::class.java -> return "widgetTransparent4x3"
        WidgetTransparentProvider_4x4::class.java -> return "widgetTransparent4x4"
        WidgetTransparentProvider_5x1::class.java -> return "widgetTransparent5x1"
        WidgetTransparentProvider_5x2::class.java -> return "widgetTransparent5x2"
        WidgetTransparentProvider_5x3::class.java -> return "widgetTransparent5x3"
        WidgetTransparentProvider_5x4::class.java -> return "widgetTransparent5x4"

        else -> return "widget4x1"
    }
}

/**
 * Reports through callback each class in widgetClasses that has at least one placed widget id,
 * keeping list order; with none placed the callback receives an empty list. The callback runs on
 * an IO-dispatcher thread, not the main thread.
 */
fun queryWidgetsAsync(
    context: Context,
    callback: (List<Class<*>>) -> Unit,
) {
    val appContext = context.applicationContext
    // A HostActivity supplies its lifecycleScope; any other context falls back to GlobalScope.
    val scope: CoroutineScope = if (context is HostActivity) context.lifecycleScope else GlobalScope
    scope.launch(Dispatchers.IO) {
        // Collect the widget providers that currently have at least one placed widget
        val existedWidgets = mutableListOf<Class<*>>()
        for (widget in widgetClasses) {
            // One AppWidgetManager query per provider, so the work grows with the number of listed
            // classes, not with placed widgets.
            val widgetIds = AppWidgetManager.getInstance(appContext).getAppWidgetIds(ComponentName(appContext, widget))
            if (widgetIds.isNotEmpty()) {
                existedWidgets.add(widget)
            }
        }
        callback(existedWidgets)
    }
}

/**
 * Sends one update broadcast per provider that has placed widgets, listing all of that provider's
 * ids; providers with no ids are skipped.
 */
fun refreshAllWidgets(context: Context) {
    val appContext = context.applicationContext
    val scope: CoroutineScope = if (context is HostActivity) context.lifecycleScope else GlobalScope
    scope.launch(Dispatchers.IO) {
        allWidgetClasses.forEach { widget ->
            val widgetIds = AppWidgetManager.getInstance(appContext).getAppWidgetIds(ComponentName(appContext, widget))
            if (widgetIds.isEmpty()) return@forEach

            updateWidgets(context, widgetIds, widget)
        }
    }
}

/**
 * Finds the provider that owns appWidgetId and updates only that id; the loop stops at the first
 * owner, and an id no provider owns sends nothing.
 */
fun refreshWidgetId(context: Context, appWidgetId: Int) {
    val appContext = context.applicationContext
    val scope: CoroutineScope = if (context is HostActivity) context.lifecycleScope else GlobalScope
    scope.launch(Dispatchers.IO) {
        for (widget in allWidgetClasses) {
            val widgetIds = AppWidgetManager.getInstance(appContext).getAppWidgetIds(ComponentName(appContext, widget))
            if (widgetIds.isEmpty()) continue

            if (widgetIds.contains(appWidgetId)) {
                // E.g. id 42 placed under WidgetProvider_4x2 yields one broadcast to that provider
                // with ids [42].
                updateWidgets(context, listOf(appWidgetId).toIntArray(), widget)
                break
            }
        }
    }
}

/**
 * Addresses the standard update action explicitly to widgetClass with the ids in
 * EXTRA_APPWIDGET_IDS, so only that provider receives it, for exactly those ids; an empty array is
 * still sent.
 */
fun updateWidgets(context: Context, ids: IntArray, widgetClass: Class<*>) {
    val appContext = context.applicationContext
    val widgetIntent = Intent(appContext, widgetClass)
    widgetIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    widgetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    appContext.sendBroadcast(widgetIntent)
}

/**
 * Fills sunrise, sunset, UV and wind text when both address and weatherEntity are present; each
 * section is skipped when its source (daily, its first entry, currently) is missing, leaving those
 * views' previous text. A null context returns without touching remoteViews.
 */
fun bindWidgetData(context: Context?, widgetData: WidgetData, remoteViews: RemoteViews) {
    if (context == null) return
    val weatherEntity = widgetData.weatherEntity
    if (widgetData.address != null && weatherEntity != null) {
        remoteViews.setViewVisibility(R.id.ivPreview4, View.VISIBLE)

        // Sunrise and sunset
        if (weatherEntity.daily != null) {
            val daily = weatherEntity.daily
            var timeEntity: DataDay? = null
            // Take sunrise and sunset from the first daily forecast entry
            if (daily!!.data != null && daily.data.size > 0) timeEntity = daily.data[0]
            if (timeEntity != null) {
                val offset = weatherEntity.offsetMillis
                // The user's clock preference picks the pattern: the same moment shows as 18:05
                // with "HH:mm" or 06:05 PM with "hh:mm a" in an English locale.
                val formatHour = if (AppServices.instance.getPreferencesHelper(context).is24HourFormat()) "HH:mm" else "hh:mm a"
                // Times are multiplied by 1000L, so a sunriseTime of 1,600,000,000 becomes
                // 1,600,000,000,000 as a Long, then passed with offsetMillis to formatWithPattern.
                remoteViews.setTextViewText(R.id.tvSunrise, formatWithPattern(offset, timeEntity.sunriseTime * 1000L, formatHour))
                remoteViews.setTextViewText(R.id.tvSunset, formatWithPattern(offset, timeEntity.sunsetTime * 1000L, formatHour))
            }
        }
        if (weatherEntity.currently != null) {
            val currently = weatherEntity.currently
            // The UV view shows the label from getWeatherWarningLabel rather than the raw index.
            remoteViews.setTextViewText(R.id.tvUVIndex, WeatherFormatter.getWeatherWarningLabel(context, currently!!.uvIndex))
            remoteViews.setTextViewText(R.id.tvWindSpeed, WeatherFormatter.formatWindSpeed(context, currently.windSpeed))
        }
    } else {
        // Without an address or weather data, the preview is hidden but keeps its layout space
        // (INVISIBLE, not GONE), and six text views, including feels-like and humidity, show "--".
        remoteViews.setViewVisibility(R.id.ivPreview4, View.INVISIBLE)
        remoteViews.setTextViewText(R.id.tvSunrise, "--")
        remoteViews.setTextViewText(R.id.tvSunset, "--")
        remoteViews.setTextViewText(R.id.tvUVIndex, "--")
        remoteViews.setTextViewText(R.id.tvWindSpeed, "--")
        remoteViews.setTextViewText(R.id.tvFeelsLike, "--")
        remoteViews.setTextViewText(R.id.tvHumidity, "--")
    }

}
}
