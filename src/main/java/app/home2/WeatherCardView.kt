/*
 * Shows one location's weather in a card: name, unit label, current temperature, condition icon,
 * summary and a background image chosen from the weather state. bind fills these from WeatherData
 * and keeps the last data, the current conditions and the local hour. When the same address
 * arrives with the same update stamp, it refreshes only the light text and visibility fields, so
 * the background is not reloaded. While the card is attached it is subscribed to ThemeItem events,
 * and refresh and onThemeChanged both go through updateBackground. lastIconRes skips Glide reloads
 * when the chosen drawable has not changed.
 */
package app.home2

import com.obralix.weather.R

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.extensions.setGone
import app.extensions.setVisible
import app.extensions.setVisibleOrGone
import app.image.WeatherStateCodes
import app.model.ThemeItem
import app.notification2.TopCropTransform
import app.notification2.WeatherFormatter
import app.notification2.formatWithPattern
import app.ui.binding.WeatherItemBinding
import com.bumptech.glide.Glide
import com.obralix.weather.data.models.WeatherData
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.Currently
import androidx.core.content.ContextCompat
import app.eventbus.EventBusRegistry
import themecore.OnLifecycleListener
import app.icons.WeatherIconMapper

class WeatherCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs), OnLifecycleListener {
    private val binding: WeatherItemBinding
    /**
     * The last data that went through the full bind path; the next bind compares against it to
     * choose between a light refresh and a full rebuild.
     */
    private var weatherData: WeatherData? = null
    /**
     * Resource id of the background drawable last given to Glide; -1 means none yet, so the first
     * load always runs.
     */
    private var lastIconRes: Int = -1
    /**
     * Hour of day at the address, parsed in bind and reused for icon selection.
     */
    private var currentHour: Int = 0
    /**
     * Current conditions, set only on a full bind with a non-null entity; while it is null,
     * updateBackground leaves the image alone.
     */
    private var currentWeather: Currently? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // card's child and can be bound directly.
        val root = LayoutInflater.from(context).inflate(R.layout.weather_item_layout, this, false)
        addView(root)
        binding = WeatherItemBinding.bind(root)

        // Apply card style
        val cornerRadiusPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            context.resources.displayMetrics
        ).toInt()
        // The 8dp radius was truncated to whole pixels above; for example, 8dp at density 2.625
        // gives 21px.
        radius = cornerRadiusPx.toFloat()
        useCompatPadding = true
        elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            context.resources.displayMetrics
        ).toInt().toFloat()
        // The colour follows the global iconStyle at construction; updateBackground applies it
        // again on theme changes.
        setCardBackgroundColor(ContextCompat.getColor(context, if (WeatherIconMapper.iconStyle == 1002) R.color.black_alpha_50 else R.color.white_alpha_50))
    }

    private fun loadWeatherIcon(binding: WeatherItemBinding, weather: Currently, offsetHour: Int) {
        val currentState = weather.icon

        // When iconStyle is 1002, one fixed drawable is used whatever the state. Otherwise an
        // empty state falls back to a basic drawable, and any other state is adjusted by the hour
        // before it is mapped to an icon.
        val bgIconRes = if (WeatherIconMapper.iconStyle == 1002) {
            R.drawable.ic_real_weather
        } else {
            TextUtils.isEmpty(currentState)
                .let { emptyState ->
                    if (emptyState) R.drawable.ic_basic_weather
                    else WeatherIconMapper.getIconResForState(
                        WeatherStateCodes.adjustWeatherState(
                            offsetHour,
                            currentState,
                            false
                        )
                    )
                }
        }

        // Skips Glide when the same drawable is already shown, which avoids background flicker on
        // repeated binds and theme refreshes.
        if (lastIconRes == bgIconRes) return
        lastIconRes = bgIconRes
        Glide.with(context)
            .load(bgIconRes)
            .transform(TopCropTransform())
            .into(binding.backgroundImage)
    }

    /**
     * The colour reads the global iconStyle, while image visibility uses newIconStyle; refresh
     * passes the global value, so there the two agree.
     */
    private fun updateBackground(newIconStyle: Int) {
        // Update card background color
        val cardColor = ContextCompat.getColor(context, if (WeatherIconMapper.iconStyle == 1002) R.color.black_alpha_50 else R.color.white_alpha_50)
        setCardBackgroundColor(cardColor)
        // lastIconRes is not reset when the image is hidden, so after a switch back, Glide reloads
        // only if the chosen drawable differs.
        if (newIconStyle == 1002) {
            binding.backgroundImage.setGone()
        } else {
            // Without a previous full bind there is no weather to choose a drawable from, so the
            // image is left as it is.
            currentWeather?.let { weather ->
                binding.backgroundImage.setVisible()
                loadWeatherIcon(binding, weather, currentHour)
            }
        }
    }

    /**
     * The full rebuild runs when the address id differs, when no entity was stored before, or when
     * the entity's updated value changed. For example, the same id with updated 1000 both times
     * takes the light path, while updated 1060 takes the full path.
     */
    fun bind(weatherData: WeatherData, homeAddressId: Long, onAddressClickListener: ((Address) -> Unit)?) {
        // Only reload if data has changed
        if (this.weatherData?.address?.id == weatherData.address.id &&
            this.weatherData?.weatherEntity != null &&
            weatherData.weatherEntity?.updated == this.weatherData?.weatherEntity?.updated
        ) {

            // Cập nhật nhẹ các UI không gây chớp background
            binding.apply {
                // Cập nhật title (tên địa chỉ)
                titleText.text = weatherData.address.addressName

                // Cập nhật mũi tên vị trí hiện tại
                arrowImage.setVisibleOrGone(weatherData.address.isCurrentAddress)

                // Cập nhật tên đơn vị °C hoặc °F
                subtitleText.text = WeatherFormatter.getTemperatureUnitLabel(context)

                // Cập nhật icon home (hiển thị nếu là home address)
                iconImage.setVisibleOrGone(weatherData.address.id == homeAddressId)

                // Cập nhật nhiệt độ hiện tại
                currentWeather?.let {
                    // The temperature comes from the currentWeather kept by the last full bind,
                    // not from the incoming data, since the update stamps matched.
                    val temp = WeatherFormatter.formatTemperatureWithOptionalUnit(context, it.temperature,withUnit = false)
                    temperatureText.text = temp
                }
            }

            // Không chạy toàn bộ logic bên dưới => tránh load lại background
            return
        }
        // Stored before the view is filled, so the next bind compares against this data.
        this.weatherData = weatherData
        val weatherItem = weatherData.address
        // Each full bind attaches a new click listener that carries the latest address.
        binding.backgroundImage.setOnClickListener(AddressClickListener(onAddressClickListener, weatherItem))
        // 1. Display address name
        binding.titleText.text = weatherItem.addressName

        // 2. Temperature unit label
        binding.subtitleText.text = WeatherFormatter.getTemperatureUnitLabel(context)

        val weatherEntity = weatherData.weatherEntity
        val tvWeatherSummary = binding.timeText

        // currentHour is parsed from the local time at the address formatted as "HH", so "07"
        // becomes 7; it changes only when an entity is present.
        if (weatherEntity != null) {
            currentWeather = weatherEntity.currently
            // 4. Time at address
            currentHour = formatWithPattern(weatherEntity.offsetMillis, System.currentTimeMillis(), "HH").toInt()

            // 3. Arrow if current location
            binding.arrowImage.setVisibleOrGone(weatherItem.isCurrentAddress)
            // 5. Show home icon if this is home address
            binding.iconImage.setVisibleOrGone(weatherItem.id == homeAddressId)

            // 6. Show current temperature
            val cur = currentWeather
            if (cur != null) {
                val temp = WeatherFormatter.formatTemperatureWithOptionalUnit(context, cur.temperature,withUnit = false)

                binding.temperatureText.text = temp
                // 7. Load Weather summary

                binding.weatherIcon.setWeatherStatus(cur.icon)
                // The icon resource depends on both the local hour and the icon code.
                binding.weatherIcon.setImageResource(
                    WeatherIconMapper.getWeatherIcon(
                        currentHour,
                        cur.icon
                    )
                )
                tvWeatherSummary.text = WeatherFormatter.translateSummary(context, cur.summary)
                // 2. Load background
                loadWeatherIcon(binding, cur, currentHour)
            } else {
                // Without current conditions the fog icon and a "--" summary are shown, and the
                // temperature text and background keep their previous values.
                binding.weatherIcon.setImageResource(
                    WeatherIconMapper.toIconResId(
                        WeatherStateCodes.toStateCode("fog")
                    )
                )
                tvWeatherSummary.text = "--"
            }
        } else {
            // With no entity at all, the arrow, home icon and currentHour also keep their values
            // from an earlier bind.
            binding.weatherIcon.setImageResource(
                WeatherIconMapper.toIconResId(
                    WeatherStateCodes.toStateCode("fog")
                )
            )
            tvWeatherSummary.text = "--"
        }
    }


    /**
     * Applies the background again from the current global style.
     */
    override fun refresh() {
        updateBackground(WeatherIconMapper.iconStyle)
    }

    override fun onThemeChanged(iconStyle: Int) {
        updateBackground(iconStyle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unsubscribe in onDetachedFromWindow, so theme events reach the card only
        // while it is attached.
        EventBusRegistry.subscribe(ThemeItem::class.java, this)
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusRegistry.unsubscribe(ThemeItem::class.java, this)
    }

}
