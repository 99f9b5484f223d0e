/*
 * Handles a tap on a widget preview in the list. It maps the widget's provider class to an
 * analytics WidgetType and logs it. It then debounces taps and asks WidgetUtils to request adding
 * that widget, opening the fragment's showSettings guide when the request returns false or throws.
 * Nothing happens unless the adapter has a listener fragment. The debounce timestamp is the static
 * WeatherUtils.lastAddressId, shared by every instance.
 */
package app.widget.settings

import android.os.SystemClock
import android.view.View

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

import app.analytics.WidgetType
import app.notification2.WeatherUtils
import app.widget2.WidgetUtils

class WidgetClickListener(
    private val adapter: WidgetListAdapter,
    private val appWidget: WidgetUtils.WidgetInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Inside apply, logButtonClick, requireContext and showSettings resolve on the
        // WidgetsFragment.
        adapter.listener?.apply {
            // Matches the exact class; any provider not listed here is logged as
            // WEATHER_WIDGETS_4x1.
            val type = when (appWidget.classWidget) {
                WidgetProvider_4x4::class.java -> WidgetType.WEATHER_WIDGETS_4x4
                WidgetProvider_5x2::class.java -> WidgetType.WEATHER_WIDGETS_5x2
                WidgetProvider_5x3::class.java -> WidgetType.WEATHER_WIDGETS_5x3
                WidgetProvider_5x4::class.java -> WidgetType.WEATHER_WIDGETS_5x4
                WidgetProvider_4x1::class.java -> WidgetType.WEATHER_WIDGETS_4x1
                WidgetProvider_4x2::class.java -> WidgetType.WEATHER_WIDGETS_4x2
                WidgetProvider_4x3::class.java -> WidgetType.WEATHER_WIDGETS_4x3
                WidgetProvider_5x1::class.java -> WidgetType.WEATHER_WIDGETS_5x1

                WidgetTransparentProvider_5x4::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x4
                WidgetTransparentProvider_5x2::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x2
                WidgetTransparentProvider_5x3::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x3
                WidgetTransparentProvider_5x1::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_5x1
                WidgetTransparentProvider_4x4::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x4
                WidgetTransparentProvider_4x1::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x1
                WidgetTransparentProvider_4x2::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x2
                WidgetTransparentProvider_4x3::class.java -> WidgetType.WEATHER_TRANSPARENT_WIDGETS_4x3
                else -> WidgetType.WEATHER_WIDGETS_4x1
            }
            // Logged before the debounce check, so rapid taps are each logged even when the add
            // request is skipped.
            logButtonClick(type.value, "")

            // Ignore repeated clicks within 300 ms
            if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300) return
            // Recorded before the request, so a slow or failing request still blocks taps for the
            // next 300 ms.
            WeatherUtils.lastAddressId = SystemClock.elapsedRealtime()

            val added =
                try {
                    // Any exception is turned into false, so it leads to the same fallback as a
                    // refused request.
                    WidgetUtils.requestAddWidget(
                        requireContext(),
                        appWidget.classWidget,
                        null,
                        null,
                        "WIDGETS_MANAGE_SCREEN"
                    )
                } catch (e: Exception) {
                    false
                }
            if (!added) showSettings()
        }
    }
}
