/*
 * Builds ViewPager preview pages, one for each widget provider class in mWidgets, inflating a 4x1
 * or 4x2 preview layout and filling it from the optional address and weather entity.
 * instantiateItem does all the binding. It reads time-format and opacity preferences and formats
 * clock text with the entity's offset. It then picks a tinted solid background or a Glide-loaded
 * weather image from the widget info type, and fills whichever current, daily and hourly views the
 * chosen layout contains. destroyItem and isViewFromObject use the page view itself as the pager's
 * key object. The private helpers formatTime and getIconResource dereference weatherEntity with
 * !!, and are called only from inside the weatherEntity != null branch.
 */
package ui.adapters

import app.notification2.formatDateInZone
import app.notification2.formatWithPattern
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.core.content.ContextCompat
import app.di.AppServices
import app.theme.IconResolver
import app.units.TemperatureConverter
import app.notification2.TopCropTransform
import app.notification2.WeatherFormatter
import app.widget2.WidgetUtils
import app.state.StateCode
import com.bumptech.glide.Glide
import com.obralix.weather.R
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.WidgetProvider_4x2
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x1
import com.gartevia.weatherforecast3.ui.widgets.transparent.WidgetTransparentProvider_4x2
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.WeatherEntity

/**
 * The order of classes in mWidgets sets the page order, and the page count is its size.
 */
class WidgetPagerAdapter(
    context: Context,
    private val address: Address?,
    private val weatherEntity: WeatherEntity?,
    private val mWidgets: ArrayList<Class<*>>
) : PagerAdapter() {
    /**
     * Both context fields are assigned the same constructor context in init; mContext reads
     * strings and preferences, and mContextView inflates and formats.
     */
    private val mContext: Context
    private val mContextView: Context

    init {
        mContextView = context
        mContext = context
    }

    /**
     * The object passed in is the view that instantiateItem returned, so removing it detaches the
     * page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    /**
     * Titles depend only on position: position 1 gets the 4x2 label, and every other position gets
     * the 4x1 label, whatever class sits in mWidgets.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 1) {
            mContext.getString(R.string.widget_4_x_2)
        } else {
            mContext.getString(R.string.widget_4_x_1)
        }
    }

    override fun getCount(): Int = mWidgets.size

    /**
     * Identity comparison works because instantiateItem returns the inflated page view as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (mWidgets.size < position + 1) {
            // no widget class for this page: the preview is returned without being added to the container
            return LayoutInflater.from(mContextView).inflate(R.layout.fragment_widget_preview_4x1, null, false)
        }
        // For example, WidgetTransparentProvider_4x2 selects the 4x2 preview, and a class matching
        // neither pair falls back to the 4x1 layout.
        val resource =
            if (mWidgets[position] == WidgetProvider_4x1::class.java || mWidgets[position] == WidgetTransparentProvider_4x1::class.java) {
                R.layout.fragment_widget_preview_4x1
            } else if (mWidgets[position] == WidgetProvider_4x2::class.java || mWidgets[position] == WidgetTransparentProvider_4x2::class.java) {
                R.layout.fragment_widget_preview_4x2
            } else {
                R.layout.fragment_widget_preview_4x1
            }
        // Inflated without a parent, the view is attached only at the end through
        // container.addView.
        val view: View = LayoutInflater.from(mContextView).inflate(resource, null, false)
        // This helper supplies the time-format flag and the background-opacity preference read
        // below.
        val preferencesHelper = AppServices.getInstance().getPreferencesHelper(mContext)
        // When weatherEntity is null, the bare inflated layout is added and returned with no data
        // bound.
        if (weatherEntity != null) {
            // The entity's offset is passed as the first argument to every formatWithPattern call,
            // so all clock text uses the location's time.
            val minute = weatherEntity.offsetMillis
            val txtInfoLocation = view.findViewById<TextView>(R.id.txtInfoLocation)
            val txtCurrentTime = view.findViewById<TextView>(R.id.txtCurrentTime)
            val isShowingTimeFormat24 = preferencesHelper.isTimeFormat
            val txtTitleLocation = view.findViewById<TextView>(R.id.txtTitleLocation)
            val imgWidgetBackground =
                view.findViewById<ImageView>(R.id.imgWidgetBackground)
            val txtCurrentTemperature = view.findViewById<TextView>(R.id.txtCurrentTemperature)
            val imgWeather = view.findViewById<ImageView>(R.id.imgWeather)
            val txtCurrentTemperatureUnit =
                view.findViewById<TextView>(R.id.txtCurrentTemperatureUnit)
            val txtAmPm = view.findViewById<TextView>(R.id.txtAmPm)
            val txtHumidity = view.findViewById<TextView>(R.id.txtHumidity)
            val txtRainChance = view.findViewById<TextView>(R.id.txtRainChance)
            val viewBottomTemp = view.findViewById<View>(R.id.viewBottomTemp)
            viewBottomTemp.visibility = View.GONE
            // The AM/PM text is still set from pattern "a", but it is shown only for the 12-hour
            // format.
            txtAmPm.visibility = if (isShowingTimeFormat24) View.GONE else View.VISIBLE
            txtAmPm.text = formatWithPattern(
                minute, System.currentTimeMillis(),
                "a"
            )
            txtCurrentTemperatureUnit.text = WeatherFormatter.getTemperatureUnitLabel(mContextView)
            txtInfoLocation.text =
                formatDateInZone(mContextView, System.currentTimeMillis(), minute)
            txtTitleLocation.text = address?.addressName
            // Hour of day as 0–23 from pattern "HH" (e.g. 14:30 local gives 14), used for the
            // background image and current icon lookups.
            val hour = formatWithPattern(
                minute,
                System.currentTimeMillis(),
                "HH"
            ).toInt()
            val widgetInfo = WidgetUtils.findWidgetInfo(
                mWidgets[position]
            )
            // Opacity is clamped to at least 0.3, which is also the default when the preference is
            // unset. A stored 0.1 becomes 0.3, giving alpha (0.3 * 255).toInt() = 76, while 0.8
            // gives 204.
            val ALPHA_THRESHOLD = 0.3f
            // Only widget type 1 gets the tinted solid color; any other type, or no info found,
            // gets the weather image.
            if (widgetInfo != null && widgetInfo.widgetType == 1) {
                // get preference alpha of widget
                var alphaWidget = preferencesHelper.preferences.getFloat(
                    "PREF_OPACITY_BACKGROUND_WIDGET", 0.3f
                )
                if (alphaWidget < ALPHA_THRESHOLD) {
                    alphaWidget = ALPHA_THRESHOLD
                }
                val actualColor =
                    ContextCompat.getColor(mContextView, R.color.mainAppColor)
                val background = ColorDrawable(actualColor)
                var alpha = (alphaWidget * 255).toInt()
                background.alpha = alpha
                imgWidgetBackground.setImageDrawable(background)
            } else {
                // Clipping to the outline keeps the loaded image inside the view's shaped bounds.
                imgWidgetBackground.clipToOutline = true
                Glide.with(mContextView)
                    .load(
                        WeatherFormatter.getWeatherIconResId(
                            hour,
                            weatherEntity.currently?.icon
                        )
                    )
                    .transform(TopCropTransform())
                    .into(imgWidgetBackground)
            }
            // The 12-hour pattern here has no marker because txtAmPm shows it separately.
            txtCurrentTime.text =
                formatWithPattern(
                    minute, System.currentTimeMillis(),
                    if (AppServices.getInstance().getPreferencesHelper(mContextView).isTimeFormat) "HH:mm" else "hh:mm"
                )
            // With current conditions present, temperature, icon, summary, humidity and rain
            // chance are filled from them.
            if (weatherEntity.currently != null) {
                txtCurrentTemperature.text =
                    WeatherFormatter.formatTemperatureWithOptionalUnit(
                        mContextView, weatherEntity.currently.temperature, false
                    )
                imgWeather.setImageResource(
                    IconResolver.getIconResId(
                        hour,
                        weatherEntity.currently.icon
                    )
                )
                // Looked up as nullable because only some preview layouts contain a description
                // view.
                val txtDesTemp = view.findViewById<TextView?>(R.id.txtDesTemp)
                if (txtDesTemp != null) {
                    txtDesTemp.text = WeatherFormatter.translateSummary(
                        mContextView,
                        weatherEntity.currently.summary
                    )
                }
                val currentWeather = weatherEntity.currently!!

                //humidity + chance rain
                if (txtHumidity != null) {
                    // Humidity is shown without its unit.
                    val enableUnit = false
                    txtHumidity.text = WeatherFormatter.formatProbability(
                        mContextView, currentWeather.humidity, enableUnit
                    )
                }
                if (txtRainChance != null) {
                    txtRainChance.text =
                        WeatherFormatter.formatPercent(currentWeather.precipProbability)
                }
            } else {
                // Without current conditions, a fog icon and a "--" placeholder with the unit
                // label are shown instead.
                imgWeather.setImageResource(
                    IconResolver.iconTable.findIcon(
                        StateCode.parse("fog")
                    )
                )
                txtCurrentTemperature.text =
                    "--" + WeatherFormatter.getTemperatureUnitLabel(mContextView)
            }

            // temp max-min
            val txtMaxTemp = view.findViewById<TextView>(R.id.txtMaxTemp)
            val txtMinTemp = view.findViewById<TextView>(R.id.txtMinTemp)
            // Daily max and min are filled only when both views exist in the layout and the first
            // daily entry is non-null.
            if (txtMaxTemp != null && txtMinTemp != null && weatherEntity.daily != null && weatherEntity.daily.data != null && weatherEntity.daily.data.firstOrNull() != null
            ) {
                val temp = weatherEntity.daily.data.first()
                val unitString = mContextView.getString(R.string.weather_celsius_unit)
                // When isTemperatureUnit is set, values pass through fahrenheitToCelsius;
                // otherwise they are rounded with roundToLong. Both branches append the
                // weather_celsius_unit string.
                if (AppServices.getInstance().getPreferencesHelper(mContextView).isTemperatureUnit) {
                    txtMaxTemp.text = "%s%s".format(
                        WeatherFormatter.fahrenheitToCelsius(
                            temp.temperatureMax
                        ), unitString
                    )
                    txtMinTemp.text = "%s%s".format(
                        WeatherFormatter.fahrenheitToCelsius(
                            temp.temperatureMin
                        ), unitString
                    )
                } else {
                    txtMaxTemp.text = "%s%s".format(
                        TemperatureConverter.roundToLong(temp.temperatureMax), unitString
                    )
                    txtMinTemp.text = "%s%s".format(
                        TemperatureConverter.roundToLong(temp.temperatureMin), unitString
                    )
                }
            }
            // The hour_2_temp view marks a layout that has hourly slots. They are filled only for
            // page position 0, and other pages keep the inflated defaults.
            if (view.findViewById<View?>(R.id.hour_2_temp) != null) {
                if (weatherEntity.hourly != null && weatherEntity.hourly.data != null
                ) if (position == 0) kotlin.run {
                    // Each of the five slots is checked on its own by index. With three hourly
                    // entries, only slots 1–3 are filled and slots 4 and 5 stay untouched. The
                    // local names reuse hour_1_ for every slot, but the ids select the right
                    // views.
                    if (weatherEntity.hourly.data.size > 0 && weatherEntity.hourly.data[0] != null) {
                        val hourForecast = weatherEntity.hourly.data[0]
                        val hour_1_temp = view.findViewById<TextView>(R.id.hour_1_temp)
                        val txt_1_hour = view.findViewById<TextView>(R.id.txt_1_hour)
                        val img_1_icon = view.findViewById<ImageView>(R.id.img_1_icon)
                        hour_1_temp.text = WeatherFormatter.formatTemperature(
                            mContextView,
                            hourForecast.temperature
                        )
                        // Hourly times are in seconds; formatTime and getIconResource multiply by
                        // 1000 before formatting.
                        txt_1_hour.text = this.formatTime(hourForecast.time)
                        img_1_icon.setImageResource(getIconResource(hourForecast.time, hourForecast.icon))
                    }
                    if (weatherEntity.hourly.data.size > 1 && weatherEntity.hourly.data[1] != null) {
                        val hourForecast = weatherEntity.hourly.data[1]
                        val hour_1_temp = view.findViewById<TextView>(R.id.hour_2_temp)
                        val txt_1_hour = view.findViewById<TextView>(R.id.txt_2_hour)
                        val img_1_icon = view.findViewById<ImageView>(R.id.img_2_icon)
                        hour_1_temp.text = WeatherFormatter.formatTemperature(
                            mContextView,
                            hourForecast.temperature
                        )
                        txt_1_hour.text = this.formatTime(hourForecast.time)
                        img_1_icon.setImageResource(getIconResource(hourForecast.time, hourForecast.icon))
                    }
                    if (weatherEntity.hourly.data.size > 2 && weatherEntity.hourly.data[2] != null) {
                        val hourForecast = weatherEntity.hourly.data[2]
                        val hour_1_temp = view.findViewById<TextView>(R.id.hour_3_temp)
                        val txt_1_hour = view.findViewById<TextView>(R.id.txt_3_hour)
                        val img_1_icon = view.findViewById<ImageView>(R.id.img_3_icon)
                        hour_1_temp.text = WeatherFormatter.formatTemperature(
                            mContextView,
                            hourForecast.temperature
                        )
                        txt_1_hour.text = this.formatTime(hourForecast.time)
                        img_1_icon.setImageResource(getIconResource(hourForecast.time, hourForecast.icon))
                    }
                    if (weatherEntity.hourly.data.size > 3 && weatherEntity.hourly.data[3] != null) {
                        val hourForecast = weatherEntity.hourly.data[3]
                        val hour_1_temp = view.findViewById<TextView>(R.id.hour_4_temp)
                        val txt_1_hour = view.findViewById<TextView>(R.id.txt_4_hour)
                        val img_1_icon = view.findViewById<ImageView>(R.id.img_4_icon)
                        hour_1_temp.text = WeatherFormatter.formatTemperature(
                            mContextView,
                            hourForecast.temperature
                        )
                        txt_1_hour.text = this.formatTime(hourForecast.time)
                        img_1_icon.setImageResource(getIconResource(hourForecast.time, hourForecast.icon))
                    }
                    if (weatherEntity.hourly.data.size > 4 && weatherEntity.hourly.data[4] != null) {
                        val hourForecast = weatherEntity.hourly.data[4]
                        val hour_1_temp = view.findViewById<TextView>(R.id.hour_5_temp)
                        val txt_1_hour = view.findViewById<TextView>(R.id.txt_5_hour)
                        val img_1_icon = view.findViewById<ImageView>(R.id.img_5_icon)
                        hour_1_temp.text = WeatherFormatter.formatTemperature(
                            mContextView,
                            hourForecast.temperature
                        )
                        txt_1_hour.text = this.formatTime(hourForecast.time)
                        img_1_icon.setImageResource(getIconResource(hourForecast.time, hourForecast.icon))
                    }
                }
            }
        }
        // The page is attached here and returned as its own key for isViewFromObject and
        // destroyItem.
        container.addView(view)
        return view
    }

    /**
     * Converts a forecast time in seconds to milliseconds and takes its "HH" hour in the entity's
     * offset. For example, 1_700_000_000 becomes 1_700_000_000_000 ms. It then resolves the icon
     * for that hour.
     */
    private fun getIconResource(time: Long, icon: String): Int {
        var iconId: Int
        val timeHour = formatWithPattern(weatherEntity!!.offsetMillis, time * 1000, "HH").toInt()
        iconId = IconResolver.getIconResId(timeHour, icon)
        return iconId
    }

    /**
     * Unlike the current-time text, the 12-hour pattern here includes the "a" marker, since hourly
     * slots have no separate AM/PM view.
     */
    private fun formatTime(time: Long): String {
        val offsetMinutes = weatherEntity!!.offsetMillis
        val format = if (AppServices.getInstance().getPreferencesHelper(mContextView).isTimeFormat) "HH:mm" else "hh:mm a"
        return formatWithPattern(
            offsetMinutes, time * 1000, format
        )
    }
}
