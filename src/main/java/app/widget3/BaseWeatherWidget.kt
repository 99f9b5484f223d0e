/*
 * Fills the RemoteViews of a home-screen weather widget from one WidgetData record, and is the
 * base for concrete widget providers. bindWidgetData reads the app's preferences to decide which
 * controls, click targets and layouts are shown. It then fills location, temperature, summary,
 * icon, date and time, and builds a background bitmap. The background is a plain translucent fill,
 * a solid rounded rectangle, or a weather drawable cropped to the widget's aspect ratio.
 * Subclasses set the widget's size through spanCount and getDefaultSpanCount, which
 * getWidgetHeight and getWidgetWidth turn into pixel sizes for the bitmaps.
 */
package app.widget3

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import com.obralix.weather.R
import com.obralix.weather.data.models.widget.WidgetData
import com.obralix.weather.ui.widgets.ClickEventWidgetActivity

import app.context2.WeatherStateSamples
import app.di.AppServices
import app.image.WeatherStateCodes
import app.notification2.formatDateInZone
import app.notification2.formatWithPattern
import app.notification2.WeatherFormatter
import app.notification2.WeatherUtils
import app.widget2.WidgetMapping
import app.widget2.WidgetUtils

import app.icons.WeatherIconMapper
import app.utils.PreferenceReader
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import java.util.TimeZone

abstract class BaseWeatherWidget : BaseWidgetProvider() {
    /**
     * Replaced with the address's name on each bind that has an address and no pending welcome
     * screen.
     */
    var addressName: String? = "abc"
    /**
     * Set from the weather entity's offset at the start of every bind, or 0 without weather data;
     * the background's hour is read from this property.
     */
    open var offsetMillis = 0
    /**
     * Refreshed from WeatherUtils at the start of each bind.
     */
    var timeFormat = "HH:mm"

    /**
     * Row span read by getWidgetHeight; subclasses override it, and 1 selects the widget_previous
     * height.
     */
    open val spanCount: Int
        get() = 1

    /**
     * Column span read by getWidgetWidth, where 4 selects the 4-column width and any other value
     * the 3-column width.
     */
    open fun getDefaultSpanCount(): Int = 4

    override fun bindWidgetData(context: Context, widgetData: WidgetData, views: RemoteViews) {
        val address = widgetData.address
        val wd = widgetData.weatherEntity
        val widgetId = widgetData.appWidgetId
        // Store the location offset before anything else, so the background hour below uses the
        // forecast location's clock.
        offsetMillis = wd?.getOffsetMillis() ?: 0
        timeFormat = WeatherUtils.getTimeFormat(context)
        // This local shadows the property, so later unqualified uses of offsetMillis in this
        // method read it. It starts at the device's raw zone offset and is replaced by the
        // location's offset only when current weather exists. The date and time texts therefore
        // follow the device zone when there is no current weather.
        var offsetMillis = TimeZone.getDefault().rawOffset
        val preferencesHelper = AppServices.instance.getPreferencesHelper(context)
        // The settings button is shown unless the preference has been set to false.
        views.setViewVisibility(
            R.id.ib_settings,
            if (preferencesHelper.preferences.getBoolean("PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", true)) View.VISIBLE else View.GONE
        )

        // The time and date click targets both launch ClickEventWidgetActivity with request code
        // 114. They differ only in their action string, which is enough for Android to keep the
        // two PendingIntents apart.
        if (preferencesHelper.preferences.getBoolean("PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", true)) {
            val intentAlarm = Intent(context, ClickEventWidgetActivity::class.java)
            intentAlarm.setAction("ACTION_OPEN_ALARM")
            intentAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentAlarm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent = PendingIntent.getActivity(context, 114, intentAlarm, WeatherUtils.getNotificationPendingFlags())
            views.setOnClickPendingIntent(R.id.layout_time, pendingIntent)
        }

        if (preferencesHelper.preferences.getBoolean("PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE", true)) {
            val intentCalendar = Intent(context, ClickEventWidgetActivity::class.java)
            intentCalendar.setAction("ACTION_OPEN_CALENDAR")
            intentCalendar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentCalendar.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val pendingIntent = PendingIntent.getActivity(context, 114, intentCalendar, WeatherUtils.getNotificationPendingFlags())
            views.setOnClickPendingIntent(R.id.tv_date, pendingIntent)
        }
        val wWidth = getWidgetWidth(context)
        val wHeight = getWidgetHeight(context)
        // Hide both question layouts up front; they are shown again near the end only in
        // background test mode.
        views.setViewVisibility(R.id.layout_questionExpand, View.GONE)
        views.setViewVisibility(R.id.layout_questionNotify, View.GONE)

        var isPowerSaveMode = false
        // If the power service cannot be read, power-save mode counts as off and the bolt
        // indicators stay hidden.
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            isPowerSaveMode = powerManager.isPowerSaveMode
        } catch (ignored: Exception) {
        }
        if (isPowerSaveMode) {
            views.setViewVisibility(R.id.img_bolt_black, View.VISIBLE)
            views.setViewVisibility(R.id.tv_bolt_on_dark, View.VISIBLE)
            views.setViewVisibility(R.id.img_check_black, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.img_bolt_black, View.GONE)
            views.setViewVisibility(R.id.img_check_black, View.GONE)
            views.setViewVisibility(R.id.tv_bolt_on_dark, View.GONE)
        }

        // Weather content needs a stored address and a finished welcome screen; otherwise the else
        // branch shows only the requirement text and the date.
        if (address != null && !AppServices.instance.getPreferencesHelper(context).isMustShowWelcomeScreen) {
            addressName = address.getAddressName()
            // The name is replaced by the generic label only when the preference is off and the
            // address reports itself as current. A null isCurrentAddress counts as not current.
            val isHide =
                (!preferencesHelper.preferences.getBoolean("PREF_SHOW_CURRENT_LOCATION_NAME", true)
                        && address.isCurrentAddress() == true)

            views.setViewVisibility(R.id.layout_weather, View.VISIBLE)
            views.setViewVisibility(R.id.maincontent, View.VISIBLE)
            views.setViewVisibility(R.id.tv_require, View.GONE)

            // Location Name
            views.setTextViewText(
                R.id.tv_location_name,
                if (isHide) context.getString(R.string.label_this_location) else addressName
            )

            //Weather Content :
            if (wd != null && wd.getCurrently() != null) {
                offsetMillis = wd.getOffsetMillis()
                val weatherData = wd.getCurrently()
                // The location's local hour picks the day or night variant of the weather icon.
                val hour = formatWithPattern(offsetMillis, System.currentTimeMillis(), "HH").toInt()
                //Set temperature :
                views.setTextViewText(
                    R.id.tv_temperature,
                    WeatherFormatter.formatTemperatureWithOptionalUnit(context, weatherData.getTemperature(), false)
                )
                // Set Summary :
                val summaryText: String = weatherData.getSummary()
                views.setTextViewText(R.id.tv_summary, WeatherFormatter.translateSummary(context, summaryText))
                // set weather icon :
                views.setImageViewResource(
                    R.id.iv_weather_code,
                    WeatherIconMapper.getWeatherIcon(hour, weatherData.getIcon())
                )

                // set background :
                val currenTime = System.currentTimeMillis()
                val hourNow = formatWithPattern(this.offsetMillis, currenTime, "HH").toInt()
                val weatherState = wd.getCurrently().getIcon()
                val contentStarted = WidgetUtils.addWidgetScreen

                // Widgets of type 1 only get the plain background
                val widgetInfo = WidgetUtils.findWidgetInfo(getWidgetClass())
                // A widget registered with type 1 always gets the plain translucent background; an
                // unregistered widget (null info) goes through the image path.
                if (widgetInfo != null && widgetInfo.widgetType == 1) {
                    views.setBitmap(
                        R.id.iv_background, "setImageBitmap",
                        createBackgroundBitmap(context, wWidth, wHeight)
                    )
                } else {
                    // A styleId of 1002 selects the transparent drawable, and an empty state
                    // selects the empty gradient. Otherwise the state is adjusted for the current
                    // location hour before it is mapped to a drawable.
                    var backgroundId = if (WeatherIconMapper.styleId == 1002) {
                        R.drawable.bg_clean_transparent
                    } else if (TextUtils.isEmpty(weatherState)) {
                        R.drawable.bg_gradient_example_empty
                    } else {
                        WeatherIconMapper.getIconResIdForState(
                            WeatherStateCodes.adjustWeatherState(hourNow, weatherState, false)
                        )
                    }

                    // Test mode: preview a stored sample weather state
                    if (PreferenceReader.getBoolean(context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false)) {
                        // The stored index must lie within the sample collection, since elementAt
                        // throws for an index out of range.
                        val index = PreferenceReader.getInt(context, "WEATHER_STATE_TEST", 0)
                        val samples = WeatherStateSamples.getSamples()
                        val sampleState = samples.elementAt(index)
                        backgroundId = WeatherIconMapper.getIconResIdForState(sampleState)
                        // Maps the sample code to an icon name. Each pair of codes shares a name,
                        // except 1 and 4: -1 becomes clear-night, -4 partly-cloudy-night, and
                        // unlisted codes such as 1 become clear-day.
                        val stateName = when (sampleState) {
                            -1 -> "clear-night"
                            3,
                            -3 -> "cloudy"
                            4 -> "partly-cloudy-day"
                            -4 -> "partly-cloudy-night"
                            6,
                            -6 -> "fog"
                            5,
                            -5 -> "rain"
                            9,
                            -9 -> "snow"
                            10,
                            -10 -> "sleet"
                            11,
                            -11 -> "hail"
                            8,
                            -8 -> "thunderstorm"
                            2,
                            -2 -> "wind"
                            12,
                            -12 -> "tornado"
                            7,
                            -7 -> "hazy"
                            else -> "clear-day"
                        }
                        // Overwrites the summary and icon already set from real data, so the
                        // preview shows the sample state.
                        views.setTextViewText(R.id.tv_summary, stateName)
                        views.setImageViewResource(R.id.iv_weather_code, WeatherIconMapper.getWeatherIcon(hour, stateName))
                    }
                    // The same radius rounds the solid rectangle, the cropped image and the
                    // fallback bitmaps.
                    val cornerRadius = context.resources.getDimension(R.dimen.widget_radius)

                    var bitmap: Bitmap?
                    if (WeatherIconMapper.shouldDrawRoundedBackground()) {
                        val backgroundColor = ContextCompat.getColor(context, R.color.widget_background_default)
                        val widgetWidth = getWidgetWidth(context)
                        val widgetHeight = getWidgetHeight(context)
                        // This branch ignores backgroundId. The canvas is cleared to transparent
                        // and one rounded rectangle is filled with the default color at the fixed
                        // widget size.
                        bitmap = Bitmap.createBitmap(widgetWidth, widgetHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        val paint = Paint()
                        val rect = Rect(0, 0, widgetWidth, widgetHeight)
                        val rectF = RectF(rect)
                        paint.isAntiAlias = true
                        canvas.drawARGB(0, 0, 0, 0)
                        paint.color = backgroundColor
                        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
                    } else {
                        // Get dynamic widget dimensions for proper cropping
                        val appWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
                        val minWidth = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).toFloat()
                        val minHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).toFloat()
                        val maxWidth = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH).toFloat()
                        val maxHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).toFloat()
                        val orientation = context.resources.configuration.orientation

                        // Calculate the appropriate aspect ratio based on device model and orientation
                        val aspectRatio: Float

                        // The ratio is height over width. In portrait the widget occupies min
                        // width by max height, and in landscape max width by min height. Example:
                        // portrait, minWidth 320 and maxHeight 160 give 0.5. When those values are
                        // zero, the fixed dimension resources are used instead.
                        if (android.os.Build.MODEL.lowercase(java.util.Locale.getDefault()).contains("vivo 1606")) {
                            // VIVO 1606 specific handling regardless of orientation
                            aspectRatio = maxHeight / maxWidth
                        } else if (orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT && minWidth != 0f && maxHeight != 0f) {
                            // Portrait mode with valid minimum width and maximum height
                            aspectRatio = maxHeight / minWidth
                        } else if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE && maxWidth != 0f && minHeight != 0f) {
                            // Landscape mode with valid maximum width and minimum height
                            aspectRatio = minHeight / maxWidth
                        } else {
                            // Fallback to original planned dimensions
                            aspectRatio = getWidgetHeight(context).toFloat() / getWidgetWidth(context)
                        }
                        // The double-bang throws if the drawable resource cannot be loaded.
                        val originalBitmap = ContextCompat.getDrawable(context, backgroundId)!!

                        var newWidth: Int
                        var newHeight: Int
                        // Get the original drawable dimensions
                        val originalWidth = originalBitmap.intrinsicWidth
                        val originalHeight = originalBitmap.intrinsicHeight

                        var xOffset = 0
                        var yOffset = 0

                        // Calculate the crop size based on the aspect ratio
                        if (aspectRatio <= 1) {
                            // Wider than tall, crop vertically
                            newWidth = originalWidth
                            // Example: a 1000x2000 drawable at ratio 0.5 gives a 1000x500 crop,
                            // and yOffset 1000-250 = 750. For a 2000x500 drawable the height is
                            // capped at 500, the width becomes 1000, and the crop starts at x 0
                            // without horizontal centring.
                            newHeight = (newWidth * aspectRatio).toInt()
                            if (newHeight > originalHeight) {
                                newHeight = originalHeight
                                newWidth = (newHeight / aspectRatio).toInt()
                            }
                            // Center the crop vertically
                            xOffset = 0
                            yOffset = (originalHeight / 2) - (newHeight / 2)
                        } else {
                            // Taller than wide, crop horizontally
                            newHeight = originalHeight - 2
                            // Example: a 1000x1000 drawable at ratio 2 gives a crop of height 998
                            // and width 499, with xOffset 500-249 = 251. For a 400x1002 drawable
                            // the width is capped at 400, the height becomes 800, and xOffset is
                            // 0.
                            newWidth = (newHeight / aspectRatio).toInt()
                            if (newWidth > originalWidth) {
                                newWidth = originalWidth
                                newHeight = (newWidth * aspectRatio).toInt()
                            }
                            // Center the crop horizontally
                            xOffset = (originalWidth / 2) - (newWidth / 2)
                            yOffset = 0
                        }
                        // The crop box and corner radius are handed to WeatherUtils.roundCorners
                        // together with the full drawable bitmap.
                        try {
                            // Crop the bitmap to the calculated dimensions
                            bitmap = WeatherUtils.roundCorners(
                                originalBitmap.toBitmap(),
                                newWidth,
                                newHeight,
                                cornerRadius,
                                xOffset,
                                yOffset
                            )
                        } catch (e: Exception) {
                            // If cropping throws, a plain translucent background of the computed
                            // crop size is used instead of the image.
                            Log.e("WidgetDebug", "Crop image exception: $e")
                            bitmap = createBackgroundBitmap(context, newWidth, newHeight)
                        }
                    }
                    // createBackgroundBitmap and the crop can both yield null. Then a plain
                    // background of the fixed widget size is tried.
                    if (bitmap != null) {
                        views.setBitmap(R.id.iv_background, "setImageBitmap", bitmap)
                    } else {
                        views.setBitmap(
                            R.id.iv_background, "setImageBitmap",
                            createBackgroundBitmap(
                                context,
                                wWidth,
                                wHeight
                            )
                        )
                    }
                }
            } else {
                //Not have weather data
                views.setTextViewText(R.id.tv_temperature, "--")
                views.setTextViewText(R.id.tv_summary, "--")
                // Without current weather, dashes and a fixed rain icon are shown over the plain
                // background.
                views.setImageViewResource(R.id.iv_weather_code, R.drawable.ic_rain_day)

                views.setBitmap(
                    R.id.iv_background, "setImageBitmap",
                    createBackgroundBitmap(context, wWidth, wHeight)
                )
            }

            val appSetting = AppServices.instance.getPreferencesHelper(context)
            // The preference chooses 24-hour "HH:mm" or 12-hour "hh:mm". In 12-hour mode the AM/PM
            // marker ("a" pattern) goes into its own view.
            val is24HourFormat = appSetting.isTimeFormat

            //Date Content :
            views.setTextViewText(
                R.id.tv_date,
                formatDateInZone(context, System.currentTimeMillis(), offsetMillis)
            )
            // Set Current Time :
            views.setTextViewText(
                R.id.tv_current_time, formatWithPattern(
                    offsetMillis,
                    System.currentTimeMillis(),
                    if (AppServices.instance.getPreferencesHelper(context).isTimeFormat) "HH:mm"
                    else "hh:mm"
                )
            )

            views.setViewVisibility(R.id.tv_ampm, if (is24HourFormat) View.GONE else View.VISIBLE)
            if (!is24HourFormat) {
                views.setTextViewText(
                    R.id.tv_ampm, formatWithPattern(
                        offsetMillis,
                        System.currentTimeMillis(), "a"
                    )
                )
            }

            // The hi/lo labels and the unit symbol are set on every bind; the unit is Celsius when
            // isTemperatureUnit is true and Fahrenheit otherwise.
            views.setTextViewText(R.id.tv_hi, context.getString(R.string.label_hi))
            views.setTextViewText(R.id.tv_lo, context.getString(R.string.label_lo))
            views.setTextViewText(
                R.id.tv_temp_type,
                if (AppServices.instance.getPreferencesHelper(context).isTemperatureUnit) context.getString(R.string.ic_c) else context.getString(R.string.ic_f)
            )

            //Check have widget search in list reset
            if (WidgetMapping.widgetList.contains(widgetId.toString())) {
                views.setViewVisibility(R.id.layout_search, View.GONE)
                views.setViewVisibility(R.id.layout_search_reset, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.layout_search, View.VISIBLE)
                views.setViewVisibility(R.id.layout_search_reset, View.GONE)
            }


            // The question layouts are visible only while background test mode is enabled, which
            // matches the sample preview above.
            if (PreferenceReader.getBoolean(context, "ENABLE_WIDGET_BACKGROUND_TEST_MODE", false)) {
                views.setViewVisibility(R.id.layout_questionExpand, View.VISIBLE)
                views.setViewVisibility(R.id.layout_questionNotify, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.layout_questionExpand, View.GONE)
                views.setViewVisibility(R.id.layout_questionNotify, View.GONE)
            }
        } else {
            // INVISIBLE keeps the weather views' layout space while showing the requirement text.
            // The date here uses the device's raw zone offset.
            views.setViewVisibility(R.id.layout_weather, View.INVISIBLE)
            views.setViewVisibility(R.id.maincontent, View.INVISIBLE)
            views.setViewVisibility(R.id.tv_require, View.VISIBLE)
            views.setTextViewText(
                R.id.tv_date_without_address, formatDateInZone(
                    context, System.currentTimeMillis(), offsetMillis
                )
            )

            views.setBitmap(
                R.id.iv_background, "setImageBitmap",
                createBackgroundBitmap(context, wWidth, wHeight)
            )
        }
    }

    fun getWidgetWidth(context: Context): Int {
        val spanCount = getDefaultSpanCount()
        // Only a default span of exactly 4 selects the wide dimension; every other value falls
        // back to the 3-column width.
        return if (spanCount == 4) {
            context.resources.getDimensionPixelSize(R.dimen.widget_width_4dp)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.widget_width_3dp)
        }
    }

    fun getWidgetHeight(context: Context): Int {
        // Spans 1 to 4 map to their height resources, and any other value reuses the span-1
        // height.
        return when (spanCount) {
            1 -> context.resources.getDimensionPixelSize(R.dimen.widget_previous)
            2 -> context.resources.getDimensionPixelSize(R.dimen.widget_height_2dp)
            3 -> context.resources.getDimensionPixelSize(R.dimen.widget_height_3dp)
            4 -> context.resources.getDimensionPixelSize(R.dimen.widget_height_4dp)
            else -> context.resources.getDimensionPixelSize(R.dimen.widget_previous)
        }
    }

    companion object {
        /**
         * Builds the plain rounded background. The default color gets an alpha from the stored
         * opacity (0 to 1), so the default 0.3 gives alpha 76 after truncating 76.5. It is
         * rendered 100 pixels larger in each direction and passed to roundCorners with the
         * requested size and zero offsets. The result may be null.
         */
        fun createBackgroundBitmap(context: Context, width: Int, height: Int): Bitmap? {
            val preferencesHelper = AppServices.instance.getPreferencesHelper(context)
            val transparentValue = preferencesHelper.preferences.getFloat(
                "PREF_OPACITY_BACKGROUND_WIDGET", 0.3f
            )
            val backgroundColor = ContextCompat.getColor(context, R.color.widget_background_default_old)
            val colorDrawable = ColorDrawable(backgroundColor)
            colorDrawable.alpha = (transparentValue * 255).toInt()

            val wConnerRadius = context.resources.getDimensionPixelSize(R.dimen.widget_radius)
            return WeatherUtils.roundCorners(
                colorDrawable.toBitmap(width + 100, height + 100),
                width,
                height,
                wConnerRadius.toFloat(),
                0,
                0
            )
        }
    }
}
