/*
 * Helpers for bad-weather warning notifications: a per-address warning cache, the intents a
 * warning opens, and cancelling warnings on the device and on the paired wearable. Address ids,
 * the enable flag and the wearable service come from AppServices, and BaseApplication.instance
 * supplies the context, so most methods do nothing while it is null. Showing and state updates run
 * only while WarningNotifier.isShown(requestId) holds, and the posting itself goes to
 * WarningNotifyTask2 on a background thread.
 */
package com.obralix.weather.helper.weatherwarning

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.airquality.AirQualityLevel
import app.di.AppServices
import app.extensions.safeRunOnBackgroundThread
import com.google.gson.Gson as JsonParser
import app.helper.RemoteConfigHelper
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import app.weather.warning.WarningNotifier
import app.weather.warning.WarningNotifyTask2
import app.weather.warning.WarningStateStore
import com.google.gson.reflect.TypeToken
import com.gartevia.commons.wearable.notification.WearDeleteNotificationData
import com.gartevia.commons.wearable.notification.WearNotificationType
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.models.config.WeatherWarningThresholdConfig
import com.weather.airquality.models.aqi.AqiAllData

@SuppressLint("LogNotTimber")
object WeatherWarningHelper {

  var isInitialized: Boolean = false
  /**
   * setCachedWarning replaces this map as a whole and never merges into it; null means no cached
   * warnings.
   */
  var warningMessagesByAddressId: HashMap<Long, ArrayList<WarningMessage>>? = null

  /** The test-mode flag (isInitialized) under the name the daily notification writes. */
  var isTestMode: Boolean
    get() = isInitialized
    set(value) { isInitialized = value }

  /**
   * Without this name both setters would compile to setTestMode, because Kotlin names the setter
   * of an is-prefixed property that way, and the two would clash on the JVM.
   */
  @set:JvmName("assignTestMode")
  var testMode: Boolean by ::isTestMode

  /** Replaces the warnings held per address; null drops them all. */
  fun setCachedWarning(messages: HashMap<Long, ArrayList<WarningMessage>>?) {
    warningMessagesByAddressId = messages
  }

  /** Whether the address is one the warnings are checked for, as WarningNotifier decides it. */
  fun isWarningEnabled(addressId: Long): Boolean = isWeatherWarningAddress(addressId)
  /**
   * False when there is no application instance, when notification permission is missing or when
   * the preference flag is not true.
   */
  fun isWarningEnabled(): Boolean = isWeatherWarningEnable()

  /**
   * Uses the stored address ids when no list is passed; if both are null, nothing is cleared.
   */
  fun clearAllWarningNotifications(addressIdList: List<Long>? = null) {
    Log.i("WeatherWarningHelper", "clearAllWarningNotification")

    val ids = addressIdList
      ?: AppServices.getInstance().preferencesHelper?.badWeatherWarningAddressIds

    ids?.forEach { addressId ->
      when {
        addressId > 0L -> removeAllNotificationsByAddressId(addressId)
        else -> {
          // Non-positive ids are resolved with WeatherUtils.getAddressOrDefault, and the resolved
          // address's id is cleared instead; an id that does not resolve is skipped.
          BaseApplication.instance?.let { context ->
            WeatherUtils.getAddressOrDefault(context, addressId)?.id?.let { resolvedId ->
              removeAllNotificationsByAddressId(resolvedId)
            }
          }
        }
      }
    }
  }

  fun showWarningNotification(
    message: String,
    warningMessages: ArrayList<WarningMessage>,
    addressId: Long,
    isShowNotification: Boolean,
    shouldRemoveAddressNotification: Boolean,
    data: AqiAllData? = null,
    callback: ((messages: ArrayList<WarningMessage>, data: AqiAllData?) -> Unit)? = null,
    requestId: String?
  ) {
    if (!WarningNotifier.isShown(requestId)) {
      return
    }
    // An empty list still reaches the callback and may clear the address's warnings, then the
    // request is unmarked without starting a task.
    if (warningMessages.isEmpty()) {
      Log.e(
        "WeatherWarningHelper",
        "No warning message for addressId=$addressId"
      )
      if (WarningNotifier.isShown(requestId)) {
        callback?.invoke(warningMessages, data)
      }
      if (shouldRemoveAddressNotification) {
        removeAllNotificationsByAddressId(addressId)
      }
      WarningNotifier.unmarkShown(requestId)
      return
    }

    // With no application instance nothing is posted and the request stays marked.
    val context = BaseApplication.instance ?: return

    val task = WarningNotifyTask2(
      requestId,
      callback,
      warningMessages,
      data,
      context,
      addressId,
      message,
      isShowNotification
    )

    context.safeRunOnBackgroundThread(task, null)
  }


  fun createWarningIntent(
    context: BaseApplication,
    requestCode: Int,
    addressId: Long,
    data: WarningMessage,
    list: ArrayList<WarningMessage>
  ): Intent {
    val intent = WeatherUtils.createMainIntentDefault(context, openFrom = "NOTIFY_WEATHER_WARNING")

    // A time-based action makes each intent distinct under Intent.filterEquals, so PendingIntents
    // that share request code 1001 in createWarningPendingIntent do not replace one another.
    intent.action = System.currentTimeMillis().toString()
    intent.putExtra("extra_weather_warning_data", data)
    intent.putExtra("address_id", addressId)
    intent.putExtra("extra_list_weather_warning_data", list)

    val type = WearNotificationType.BAD_WEATHER_WARNING
    val addressIdString = getAddressIdString(addressId)
    val bundle = Bundle()
    // This is the same id, type and tag triple that removeNotificationByAddressAndId later sends
    // to the wearable.
    bundle.putString("extra_notification_delete_data", JsonParser().toJson(WearDeleteNotificationData(requestCode, type, addressIdString), WearDeleteNotificationData::class.java))

    intent.putExtras(bundle)
    return intent
  }

  /**
   * Serves as the notification tag: 42 gives "42", while 0 or -1 gives null, which means an
   * untagged notification.
   */
  fun getAddressIdString(addressId: Long) = if (addressId > 0L) addressId.toString() else null

  fun createWarningPendingIntent(
    context: BaseApplication,
    tag: String?,
    requestCode: Int,
    addressId: Long,
    warningMessage: WarningMessage,
    warningMessages: ArrayList<WarningMessage>
  ): PendingIntent {
    val intent = createWarningIntent(context, requestCode, addressId, warningMessage, warningMessages)
    intent.putExtra("is_from_view_details", true)
    intent.putExtra("EXTRA_NOTIFICATION_ID", requestCode)
    if (tag != null) {
      intent.putExtra("EXTRA_NOTIFICATION_TAG", tag)
    }

    return PendingIntent.getActivity(
      context,
      1001,
      intent,
      if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
    )
  }

  /**
   * Remote config JSON is used when present, otherwise the built-in JSON. A field missing from it
   * falls back per type: rain to 90, UV to the start of UvLevel.HIGH and AQI to the start of
   * UNHEALTHY_FOR_SENSITIVE_GROUPS. A null parse result gives 0. Without remote config, UV yields
   * 6.
   */
  fun getThresholdValue(type: WarningType): Int {
    val remoteConfig = RemoteConfigHelper.getInstance().remoteConfig
    val configJson = if (remoteConfig != null) remoteConfig.getString("weather_warning_threshold")
    else "{\n  \"uv\": 6,\n  \"humidity\": 71,\n  \"rain_probability\": 90,\n  \"air_quality\": 101\n}"

    val config = JsonParser().fromJson<WeatherWarningThresholdConfig?>(configJson, object : TypeToken<WeatherWarningThresholdConfig>() {}.type)
      ?: return 0

    return when (type) {
      WarningType.RAIN_PROBABILITY -> config.rainProbability ?: 90
      WarningType.UV -> config.uv ?: UvLevel.HIGH.range.first
      WarningType.AQI_INDEX -> config.airQuality ?: AirQualityLevel.UNHEALTHY_FOR_SENSITIVE_GROUPS.range.first
    }
  }


  /**
   * A direct match on the stored ids wins; otherwise the ids are resolved to addresses and the
   * resolved ids are compared, so an id that resolves to another address can still match.
   */
  fun isWeatherWarningAddress(addressId: Long): Boolean {
    val ids = AppServices.getInstance().preferencesHelper?.badWeatherWarningAddressIds
    if (ids?.contains(addressId) == true) return true

    val context = BaseApplication.instance ?: return false

    return WeatherUtils.getAddressesById(context, ids)?.any { it.id == addressId } == true
  }

  fun isWeatherWarningEnable(): Boolean {
    val context = BaseApplication.instance ?: return false

    if (!PermissionUtils.isNotificationPermissionGranted(context)) return false

    val prefs = AppServices.getInstance().preferencesHelper

    return prefs?.isBadWeatherWarningEnable2 == true
  }

  /**
   * These three ids must match the ones in removeNotificationByType.
   */
  fun removeAllNotificationsByAddressId(addressId: Long) {
    Log.d("WeatherWarningHelper", "removeAllNotificationByAddressId = $addressId")
    BaseApplication.instance?.let { context ->
      NotificationManagerCompat.from(context).let { notificationManager ->
        // UV, rain probability and AQI warning notifications
        removeNotificationByAddressAndId(context, addressId, 11102)
        removeNotificationByAddressAndId(context, addressId, 11104)
        removeNotificationByAddressAndId(context, addressId, 11105)
      }
    }
  }

  /**
   * Cancels the local notification by address tag and id, then asks the wearable helper to delete
   * the matching one.
   */
  fun removeNotificationByAddressAndId(context: BaseApplication, addressId: Long, requestId: Int) {
    Log.d("WeatherWarningHelper", "removeNotificationByAddressId = $addressId, notificationId = $requestId")
    NotificationManagerCompat.from(context).cancel(getAddressIdString(addressId), requestId)
    val address = getAddressIdString(addressId)
    AppServices.getInstance().cacheService?.deleteNotificationOnWear(WearDeleteNotificationData(requestId, WearNotificationType.BAD_WEATHER_WARNING, address))
  }

  /**
   * The when has no else branch, so adding a WarningType forces a new id here;
   * removeAllNotificationsByAddressId must then get that id too.
   */
  fun removeNotificationByType(addressId: Long, type: WarningType) {
    Log.d("WeatherWarningHelper", "RemoveNotification by address id: $addressId & type: ${type.name}")
    BaseApplication.instance?.let { context ->
      val notificationId = when (type) {
        WarningType.UV -> 11102
        WarningType.RAIN_PROBABILITY -> 11104
        WarningType.AQI_INDEX -> 11105
      }
      removeNotificationByAddressAndId(context, addressId, notificationId)
    }
  }

  fun updateWarningState(
    context: Context, warningType: WarningType, addressId: Long, isWeatherWarningAddress: Boolean,
    requestId: String?
  ) {
    // A request that is no longer marked shown leaves the state and the notifications untouched.
    if (!WarningNotifier.isShown(requestId)) return
    Log.i("WeatherWarningHelper", "$warningType addressId=$addressId isWeatherWarningAddress=$isWeatherWarningAddress")
    WarningStateStore.resetState(context, addressId, warningType)
    // The notification is cancelled only for warning addresses; the state is reset either way.
    if (isWeatherWarningAddress) {
      removeNotificationByType(addressId, warningType)
    }
  }

}
