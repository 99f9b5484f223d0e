package com.obralix.weather.ui.notification

import airquality.AirQualityCache
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.analytics.NotificationType
import app.extensions.safeRunOnBackgroundThread
import app.helper.TextToSpeechHelper
import app.listeners.AirQualityClickListener
import app.listeners.AqiDataCallback
import app.listeners.DeferredRunnable
import app.listeners.DetailOrLayerClickListener
import app.listeners.MoreDetailClickListener
import app.listeners.NotificationActionClickListener
import app.listeners.NotificationClickListener
import app.listeners.RainProbabilityClickListener
import app.listeners.ShowWhenLockedHelper
import app.listeners.TextToSpeechClickListener
import app.listeners.TtsStateCallback
import app.listeners.TurnScreenOnHelper
import app.listeners.WarningListCallback
import app.listeners.checkDataFromIntentCoroutine
import app.base.EdgeToEdgeActivity
import app.notification2.WeatherFormatter
import app.norterio.NorteRioManager
import app.ui.binding.NotificationFullScreenBinding
import app.weather.warning.WarningBuilderTask
import app.weather.warning.WarningNotifyTask
import com.google.gson.Gson
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.DataDay
import com.obralix.norterio.models.weather.WeatherEntity
import com.obralix.weather.BaseApplication
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.weather.ui.main.MainActivity
import com.weather.airquality.models.aqi.AqiAllData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Full-screen card of the daily notification, shown over the lock screen by the notification's
 * full-screen intent (createIntent). TomorrowNotificationFullScreenActivity shows the tomorrow card.
 */
open class NotificationFullScreenActivity : EdgeToEdgeActivity() {

    companion object {
        /** Wear delete data of the notifications whose card is open, by notification id. */
        @JvmField val pendingDeleteData = HashMap<Int, String>()

        @JvmStatic
        fun createIntent(
            context: Context, notificationId: Int, address: Address, dataDay: DataDay?,
            cls: Class<out NotificationFullScreenActivity>, extras: Bundle?
        ): Intent = Intent(context, cls).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
            putExtra("notification_id", notificationId)
            putExtra("address_id", address.id.toLong())
            if (dataDay != null) putExtra("extra_day_data", Gson().toJson(dataDay))
            extras?.let { putExtras(it) }
        }

        /** Shows the air quality of the card, then loads the warnings that go with it. */
        @JvmStatic
        fun updateAqi(activity: NotificationFullScreenActivity, weatherEntity: WeatherEntity, aqiData: AqiAllData?) {
            val detail = aqiData?.aqiDetail
            activity.binding?.airQualityButton?.text = if (detail != null)
                activity.getString(com.obralix.weather.R.string.air_quality) + ": " + detail.reallyAqiIntValue
            else activity.getString(com.obralix.weather.R.string.air_quality)
            val app = BaseApplication.instance ?: return
            if (aqiData == null) return
            val addressId = weatherEntity.addressId
            val warnings = arrayListOf<WarningMessage>()
            val isWarningAddress = WeatherWarningHelper.isWeatherWarningAddress(addressId)
            safeRunOnBackgroundThread(
                app,
                WarningBuilderTask(null, app, addressId, aqiData, weatherEntity, warnings, isWarningAddress),
                WarningNotifyTask(null, WarningListCallback(activity, weatherEntity, aqiData), addressId, warnings, isWarningAddress)
            )
        }
    }

    @JvmField var binding: NotificationFullScreenBinding? = null
    var notificationId = -1
    var address: Address? = null
    var dayData: DataDay? = null
    var weatherEntity: WeatherEntity? = null
    var isPreviewMode = false
    var warningMessages: ArrayList<WarningMessage>? = null
    var summary: String? = null
    @JvmField var speechController: TextToSpeechHelper? = null

    override fun getScreenTag(): String = "NotificationFullScreen"

    override fun getBannerContainer(): ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            ShowWhenLockedHelper.apply(this)
            TurnScreenOnHelper.apply(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        val b = NotificationFullScreenBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        val intent = intent
        notificationId = intent.getIntExtra("notification_id", -1)
        isPreviewMode = intent.getBooleanExtra("extra_preview_mode", false)
        dayData = intent.getStringExtra("extra_day_data")?.let { Gson().fromJson(it, DataDay::class.java) }
        intent.getStringExtra("extra_notification_delete_data")?.let { pendingDeleteData[notificationId] = it }
        val addressId = intent.getLongExtra("address_id", -1L)
        lifecycleScope.launch(Dispatchers.IO) {
            address = NorteRioManager.getInstance().getDao(this@NotificationFullScreenActivity).getAddressById(addressId)
            if (address == null) launch(Dispatchers.Main) { finish() }
            else checkDataFromIntentCoroutine(this@NotificationFullScreenActivity)
        }
    }

    override fun onDestroy() {
        pendingDeleteData.remove(notificationId)
        speechController?.stop(this)
        // The card replaced the notification: it goes with the card, unless this was a preview.
        if (!isPreviewMode && isFinishing) DeferredRunnable(this, 0).run()
        binding = null
        super.onDestroy()
    }

    open fun bindClickListeners(address: Address?, allowPermission: Boolean) {
        val b = binding ?: return
        b.multiActionButton.setOnClickListener { finish() }
        b.actionButton.setOnClickListener(MoreDetailClickListener(allowPermission, this, address))
        b.detailButton.setOnClickListener(DetailOrLayerClickListener(0, this, address))
        b.speechButton.setOnClickListener(TextToSpeechClickListener(this, 0))
        b.warningButton.setOnClickListener(NotificationClickListener(allowPermission, this, address, 0))
        b.notificationButton.setOnClickListener(RainProbabilityClickListener(allowPermission, this, address))
        b.notificationActionButton.setOnClickListener(NotificationActionClickListener(allowPermission, this, address, 0))
        b.humidityButton.setOnClickListener(NotificationActionClickListener(allowPermission, this, address, 0))
        b.airQualityButton.setOnClickListener(AirQualityClickListener(allowPermission, this, address))
        b.settingsButton.setOnClickListener {
            startActivity(buildIntent(NotificationType.NOTIFY_DAILY_FULL_SETTING).setAction("ACTION_OPEN_SETTING_DAILY_NOTIFICATION"))
            finish()
        }
    }

    /** Shows the day of the card and asks for its air quality. */
    fun bindWeatherData(entity: WeatherEntity, address: Address?, date: DataDay?, isPreview: Boolean) {
        val b = binding ?: return
        val day = date ?: entity.daily?.data?.firstOrNull()
        b.tvAddress.text = address?.addressName ?: ""
        if (day != null) {
            b.tvTemperature.text = WeatherFormatter.formatTemperature(this, day.temperatureMax) + " / " + WeatherFormatter.formatTemperature(this, day.temperatureMin)
            b.tvSummary.text = day.summary ?: ""
            summary = day.summary
        }
        if (address != null) {
            AirQualityCache.getInstance().requestAqi(
                address.latitude, address.longitude, entity.offsetMillis, false, null, AqiDataCallback(this, entity)
            )
        }
    }

    fun buildIntent(type: NotificationType): Intent = Intent(this, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        putExtra("extra_open_from", type.name)
    }

    /** Opens the app on the address with a notification action, closing the card. */
    fun launchWithAction(address: Address?, action: String?) {
        val a = address ?: return
        startActivity(buildIntent(NotificationType.NOTIFY_DAILY_FULL_FULL_SCREEN).apply {
            this.action = action
            putExtra("address_id", a.id.toLong())
        })
        finish()
    }

    fun runActionClick(address: Address?, action: String?) = launchWithAction(address, action)

    fun openDetail(address: Address?) = launchWithAction(address, null)

    fun launchWithScreenState(type: NotificationType) {
        startActivity(buildIntent(type).apply { address?.let { putExtra("address_id", it.id.toLong()) } })
        finish()
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        if (keepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Reads the card's forecast aloud; the screen stays on while it speaks. */
    fun readAloud() {
        val text = listOfNotNull(binding?.tvAddress?.text, binding?.tvTemperature?.text, summary)
            .joinToString(". ")
        if (text.isEmpty()) return
        val helper = speechController ?: TextToSpeechHelper.getInstance().also { speechController = it }
        setKeepScreenOn(true)
        helper.speak(this, text, notificationId, { setKeepScreenOn(false) }, TtsStateCallback(this))
    }
}
