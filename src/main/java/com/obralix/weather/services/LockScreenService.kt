/*
 * Runs a foreground service that draws a weather lock screen over other apps and fills it with the
 * current address and forecast. onStartCommand posts the foreground notification first. It then
 * shows the LockScreenView and loads data, but only when the lock screen preference is on and
 * overlay permission is held; otherwise the service stops itself. Data arrives through the base
 * class callbacks for an address loaded, changed or missing and for weather loaded or changed, and
 * these write into the view's binding and refresh the notification wrapper. onDestroy removes the
 * overlay, so every dismiss path only needs to stop the service.
 */
package com.obralix.weather.services

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import ads.config.LockScreenFocusListener
import app.services.BaseWeatherDataService
import com.blankj.utilcode.util.ScreenUtils
import com.daimajia.swipe.SwipeLayout
import com.obralix.weather.R
import com.obralix.weather.data.models.ForegroundNotification
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import app.extensions.setGone
import app.extensions.setVisible
import ui.forecast.hourly.HourlyForecastAdapter
import app.language.ContextInitializer
import lockscreen.LockScreenLayoutListener
import app.lockscreen.LockScreenView
import logging.AppLogger
import app.units.TemperatureConverter
import app.notification2.PermissionUtils
import app.notification2.checkLocationAccess
import app.notification2.WeatherFormatter.formatPercent
import app.notification2.WeatherFormatter.formatProbability
import app.notification2.WeatherFormatter.formatTemperatureWithOptionalUnit
import app.notification2.WeatherFormatter.getWeatherWarningLabel
import app.notification2.WeatherFormatter.formatWindSpeed
import app.notification2.formatWithPattern
import app.image.WeatherStateCodes

class LockScreenService : BaseWeatherDataService() {

    /**
     * Created in onCreate. onCurrentAddressLoaded, onAddressChanged and updateView change its
     * address only when its bindingInit flag is set.
     */
    lateinit var mLockScreenView: LockScreenView
    lateinit var mAudioManager: AudioManager
    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException, since it
     * only returns the lateinit field.
     */
    val audioManager: AudioManager get() = mAudioManager
    /**
     * Set once initData has run in this service's life, so later start commands show the view
     * again without reloading data; onDestroy clears it.
     */
    var serviceStarted = false

    /** Unlocking ends the service; onDestroy then removes the overlay. */
    fun unlock() = stopNotificationService()
    /**
     * Both are plain aliases of unlock and end the service the same way.
     */
    fun dismissLockScreen() = unlock()
    fun dismiss() = unlock()

    /** The lock screen is off or can't be drawn over other apps: nothing to show, the service ends. */
    fun sendLockScreenRequestAnimation() = stopNotificationService()

    /** Opens the app (at the given address, if any) to add a location, and leaves the lock screen. */
    fun openAddOrEditAddressAlert(address: Address?) {
        // With no address, -1L is passed as the id.
        startActivity(app.notification2.WeatherUtils.createMainIntent(this, address?.id ?: -1L, "LOCK_SCREEN"))
        unlock()
    }

    /**
     * Notification id 1003 on its own channel at default importance; the title is the app name and
     * the text is the locking title string.
     */
    @SuppressLint("InlinedApi")
    override fun createForegroundNotification(): ForegroundNotification = ForegroundNotification(
        1003, "Weather Lock Screen",
        "lock_screen_channel_id", NotificationManager.IMPORTANCE_DEFAULT,
        getString(R.string.app_name), getString(R.string.title_devices_locking)
    )

    override fun onCreate() {
        super.onCreate()
        // The view is built even without overlay permission; showing it is gated separately in
        // onStartCommand.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mLockScreenView = LockScreenView(this, windowManager)
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Audio focus is asked for only with overlay permission; focus changes reach a listener
        // given this service, on the main looper.
        if (PermissionUtils.hasOverlayPermission(this)) {
            AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(
                    LockScreenFocusListener(this), Handler(Looper.getMainLooper())
                )
                .setAudioAttributes(
                    AudioAttributesCompat.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .build()
                .let {
                    // The result is only logged; neither outcome changes what the service does
                    // next.
                    val result: Int = AudioManagerCompat.requestAudioFocus(mAudioManager, it)
                    AppLogger.debug(
                        "Audio Focus Granted: ${
                            result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                        }"
                    )
                }
        }
    }

    override fun onDestroy() {
        // Cleared before the overlay goes, so a new instance starts with data loading enabled.
        serviceStarted = false
        mLockScreenView.remove()
        checkLocationAccess(this)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the refresh action sets the flag; any other action, or a null intent, clears it
        // before the notification is shown.
        isDefaultNotification = intent?.action == "ACTION_REFRESH_ONGOING_NOTIFICATION"
        showDefaultNotification()
        if (preferencesHelper.isLockScreenEnable) {
            if (PermissionUtils.hasOverlayPermission(this)) {
                // A null intent or a missing extra passes false.
                mLockScreenView.show(intent?.getBooleanExtra("EXTRA_SHOW_LOG_EVENT", false) ?: false)
                // For example, a second start command while the service is running shows the view
                // again but skips initData.
                if (serviceStarted.not()) {
                    initData()
                    serviceStarted = true
                }
            } else {
                sendLockScreenRequestAnimation()
            }
        } else {
            sendLockScreenRequestAnimation()
        }
        // The base class supplies the return value whether the view was shown or the service was
        // told to stop.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun getActionName(): String = "ACTION_STOP_LOCK_SCREEN_SERVICE"

    override fun onCurrentAddressLoaded(address: Address) {
        // The address is stored only once the binding exists. The weather group is hidden and the
        // container shown in either case until weather arrives.
        mLockScreenView.apply {
            if (bindingInit) {
                this.address = address
                binding.nameText.text = address.addressName
            }
            binding.groupWeatherData.setGone()
            binding.container.setVisible()
            updateTime()
        }
        notificationWrapper.refresh()
    }

    override fun getAddresses(): List<Address>? = loadAddresses(this)

    override fun onAddressChanged(address: Address) {
        mLockScreenView.apply {
            // While the swipe layout is in any status other than Close, the address and visible
            // content are left as they are.
            if (bindingInit && binding.swipeLayout.openStatus == SwipeLayout.Status.Close) {
                this.address = address
                binding.contentView.setVisible()
                binding.containerEmpty.setGone()
                binding.nameText.text = address.addressName
            }
        }
    }

    override fun onNoAddress() {
        mLockScreenView.apply {
            binding.contentView.setGone()
            binding.containerEmpty.setVisible()
            // The click reads the view's address when tapped, so it may be null, in which case the
            // main intent gets id -1.
            binding.button.setOnClickListener { openAddOrEditAddressAlert(address) }
        }
        notificationWrapper.showEmpty()
    }

    override fun onWeatherEntityLoaded(address: Address, weatherEntity: WeatherEntity) =
        updateView(address, weatherEntity)

    override fun onWeatherChanged(address: Address, weatherEntity: WeatherEntity) =
        updateView(address, weatherEntity)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The overlay is removed and shown again for the new configuration, with no log event, and
        // initData reloads its data.
        mLockScreenView.remove()
        mLockScreenView.show(false)
        initData()
    }

    override fun showDefaultNotification() {
        // The foreground notification is posted once per service, but the wrapper is refreshed on
        // every call.
        if (foregroundShown.not()) {
            super.showDefaultNotification()
        }
        notificationWrapper.refresh()
    }

    /**
     * Fills the lock screen from a weather entity, but only when the binding exists and the swipe
     * layout is closed; the notification is refreshed either way.
     */
    fun updateView(address: Address, weatherEntity: WeatherEntity) {
        mLockScreenView.apply {
            if (bindingInit && binding.swipeLayout.openStatus == SwipeLayout.Status.Close) {
                this.address = address
                ContextInitializer.initialize(service)
                offsetMillis = weatherEntity.offsetMillis
                updateTime()
                binding.headerText.text = service.getString(2131821242)
                // The first daily entry, or null when daily or its data list is missing or empty,
                // in which case the temperature and detail texts are left as they were.
                val day: DataDay? =
                    if (weatherEntity.daily != null && !CollectionUtils.isEmpty(weatherEntity.daily.data)) {
                        weatherEntity.daily.data[0]
                    } else {
                        null
                    }
                val currently = weatherEntity.currently
                if (day != null) {
                    val minTemperature = formatTemperatureWithOptionalUnit(service, day.temperatureMin, true)
                    val maxTemperature = formatTemperatureWithOptionalUnit(service, day.temperatureMax, true)
                    // The !! throws NullPointerException if the entity has no current conditions.
                    bindCurrentWeather(binding, currently!!)
                    binding.temperatureText.text = String.format("%s - %s", minTemperature, maxTemperature)
                    binding.nameText.apply {
                        text = address.addressName
                        isSelected = true
                    }
                    val isCelsius = preferences.isTemperatureInCelsius()
                    val degreeSymbol = service.getString(2131821526)
                    bindCurrentWeather(binding, currently)
                    // The source values are converted as Fahrenheit; for example 68 gives (68 -
                    // 32) / 1.8 = 20, and 20 is what roundToLong receives.
                    if (isCelsius) {
                        // Fahrenheit to Celsius
                        binding.temperatureText.text =
                            TemperatureConverter.roundToLong((currently.temperature - 32.0) / 1.8).toString()
                        binding.unitText.text = service.getString(2131821456)
                        binding.minTemperatureText.text = String.format(
                            "%s%s",
                            TemperatureConverter.roundToLong((day.temperatureMin - 32.0) / 1.8).toString(),
                            degreeSymbol
                        )
                        binding.maxTemperatureText.text = String.format(
                            "%s%s",
                            TemperatureConverter.roundToLong((day.temperatureMax - 32.0) / 1.8).toString(),
                            degreeSymbol
                        )
                    } else {
                        // In this branch the raw values go to roundToLong unchanged, with the
                        // other unit string.
                        binding.temperatureText.text =
                            TemperatureConverter.roundToLong(currently.temperature).toString()
                        binding.unitText.text = service.getString(2131821457)
                        binding.minTemperatureText.text = String.format(
                            "%s%s",
                            TemperatureConverter.roundToLong(day.temperatureMin).toString(),
                            degreeSymbol
                        )
                        binding.maxTemperatureText.text = String.format(
                            "%s%s",
                            TemperatureConverter.roundToLong(day.temperatureMax).toString(),
                            degreeSymbol
                        )
                    }
                    ContextInitializer.initialize(service)
                    val details = binding.details
                    details.precipitationText.text = formatProbability(currently.precipProbability)
                    details.windText.text = formatWindSpeed(service, currently.windSpeed)
                    details.humidityText.text = formatPercent(service, currently.humidity, true)
                    details.uvText.text = getWeatherWarningLabel(service, day.uvIndex)
                    // Sunrise and sunset are in seconds, so they are multiplied by 1000 into
                    // milliseconds and formatted with the view's timePattern at the location's
                    // offset.
                    details.sunriseText.text = formatWithPattern(offsetMillis, day.sunriseTime * 1000, timePattern)
                    details.sunsetText.text = formatWithPattern(offsetMillis, day.sunsetTime * 1000, timePattern)
                }
                val icon = currently.icon
                // The hour at the location, 0 to 23 from the HH pattern, is passed with the icon
                // to choose the background weather state.
                val hour = formatWithPattern(offsetMillis, System.currentTimeMillis(), "HH").toInt()
                binding.weatherBackground.weatherView.setWeatherStatus(WeatherStateCodes.fromIcon(hour, icon, false))
                // A new adapter is built on each update from a copy of the hourly list, so later
                // changes to the entity's list do not reach the adapter.
                val hourlyAdapter = HourlyForecastAdapter(service)
                val hourlyData = ArrayList(weatherEntity.hourly.data)
                hourlyAdapter.offsetMillis = offsetMillis
                hourlyAdapter.items.clear()
                hourlyAdapter.items.addAll(hourlyData)
                hourlyAdapter.notifyDataSetChanged()
                val hourlyRecycler = binding.hourlyRecycler
                hourlyRecycler.adapter = hourlyAdapter
                binding.container.visibility = View.VISIBLE
                val screenWidth = ScreenUtils.getScreenWidth()
                // Only when the screen is taller than wide: a stored height above 0 is applied
                // directly, while the default -1 or 0 attaches a layout listener given the binding
                // and view.
                if (ScreenUtils.getScreenHeight() > screenWidth) {
                    val contentHeight =
                        PreferenceReader.get(hourlyRecycler.context, "pref_lock_screen_content_height", -1)
                    if (contentHeight > 0) {
                        binding.weatherContent.layoutParams.height = contentHeight
                    } else {
                        hourlyRecycler.viewTreeObserver.addOnGlobalLayoutListener(
                            LockScreenLayoutListener(binding, this)
                        )
                    }
                }
            }
        }
        // Runs even when the binding is missing or the swipe layout is open, so the notification
        // still updates.
        notificationWrapper.refresh()
    }

    companion object {
        const val NO_FLAGS = 0

        /** Starts the service from the main looper; a failed start is logged there. */
        fun start(context: Context, showLogEvent: Boolean = false) {
            // The start is posted to the main looper, and the runnable receives the context and
            // the log event flag.
            Handler(Looper.getMainLooper()).post(ads.config.StartForegroundServiceRunnable(context, showLogEvent))
        }
    }
}
