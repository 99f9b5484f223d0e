/*
 * Sends the device's location and push token to the weather alert service, at most once an hour
 * and only while a location change is flagged. sendUserInfoToServer checks the stored address, the
 * alert and location settings, the hourly throttle and the token. It then builds a query string,
 * encodes it and enqueues the call. Only SendUserInfoCallback updates state: a successful response
 * with a body clears KEY_CURRENT_LOCATION_CHANGED and stamps LAST_TIME_SEND_DATA, so after any
 * other outcome both keys stay as they were and a later call tries again.
 */
package app.helper

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import app.di.AppServices
import app.norterio.NorteRioManager
import app.codec.EncodeHelper as CryptoUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import logging.AppLogger
import app.utils.PreferenceReader

class SendUserInfoTask(private val context: Context) {

    fun sendUserInfoToServer() {
        val context = context
        val appServices = AppServices.getInstance()
        val preferencesHelper = appServices.getPreferencesHelper(context)
        val norteRio = NorteRioManager.getInstance()
        val dao = norteRio.getDao(context)
        val address = dao.getCurrentAddress()
        val countryCode = address?.country_code
        // A country code and non-zero coordinates are required; an address at exactly 0.0 latitude
        // or longitude is treated the same as having no fix.
        if (address == null || countryCode == null || countryCode.isEmpty() || address.latitude == 0.0 || address.longitude == 0.0) {
            AppLogger.logError("Can't send user info because current location is not detected")
            return
        }

        // check if weather alert and current location are enabled
        if (!preferencesHelper.isWeatherAlertEnable || !preferencesHelper.isCurrentLocationEnable) {
            return
        }

        // prevent sending too often requests
        val currentTime = System.currentTimeMillis()
        val lastTimeSendData = PreferenceReader.getLong(context, "LAST_TIME_SEND_DATA", 0L)
        // 3600000 ms is one hour. The comparison is inclusive, so a send exactly one hour after
        // the last is still skipped, while the default of 0 lets the first send through.
        if (currentTime - lastTimeSendData <= 3600000) return

        // retrieve the FCM token from shared preferences
        val token = preferencesHelper.preferences.getString("fcm_token", "") ?: ""

        // Check if the token is valid and send params to the server
        if (token.isNotEmpty() && PreferenceReader.getBoolean(context, "KEY_CURRENT_LOCATION_CHANGED", true)) {
            // Get the AppServices instance
            val appServices = AppServices.getInstance()
            val context = context
            val norteRio = NorteRioManager.getInstance()
            val dao = norteRio.getDao(context)
            // The address is read a second time here, so the coordinates sent come from this read,
            // not from the one checked above.
            val address = dao.getCurrentAddress()

            // Prepare the parameters
            val context2 = context
            val appService = appServices.getAppService(context2)
            val preferencesHelper = appService.preferencesHelper
            val stringBuilder = StringBuilder()

            stringBuilder.append("type=1&device_id=")
            var md5Id = ""
            try {
                // Device id: upper-case MD5 hex of the Android id
                @SuppressLint("HardwareIds")
                val id = Settings.Secure.getString(context.contentResolver, "android_id")
                val instance = MessageDigest.getInstance("MD5")
                instance.update(id.toByteArray())
                val messageDigest = instance.digest()
                val stringBuilder1 = StringBuilder()
                for (x in messageDigest.indices) {
                    // Masking with 255 turns the signed byte into 0..255, and the loop below pads
                    // each value to two digits. For example, byte -1 gives ff and byte 10 gives a,
                    // padded to 0a, so the 16 digest bytes yield 32 hex characters.
                    var str = Integer.toHexString(messageDigest[x].toInt() and 255)
                    val stringBuilder2 = StringBuilder(str)
                    while (stringBuilder2.length < 2) stringBuilder2.insert(0, "0")
                    str = stringBuilder2.toString()
                    stringBuilder1.append(str)
                }
                md5Id = stringBuilder1.toString().uppercase()
            } catch (e: NoSuchAlgorithmException) {
                // If MD5 is unavailable, md5Id stays empty and the request goes out with an empty
                // device_id.
                e.printStackTrace()
            }
            stringBuilder.append(md5Id)

            // Append the token
            stringBuilder.append("&token=")

            // The token appended here is read again through the AppService's preferences helper
            // rather than reusing the value checked above.
            val registeredToken = preferencesHelper.preferences.getString("fcm_token", "") ?: ""
            stringBuilder.append(registeredToken)

            // Append the coordinates if available
            if (address != null) {
                stringBuilder.append("&lat=")
                stringBuilder.append(address.latitude)
                stringBuilder.append("&lon=")
                stringBuilder.append(address.longitude)
                stringBuilder.append("&country=")
                stringBuilder.append(address.country_code)
            }
            AppLogger.logError("sendUserInfoToServer param:\n$stringBuilder")

            val hashMap = HashMap<String, String>()
            // The whole query string is encoded and sent as a single param field, and the callback
            // decodes the reply with the same codec.
            val encode = CryptoUtils.encode(stringBuilder.toString())
            hashMap["param"] = encode

            val call = appService.weatherAlertService.fetchWeatherAlerts(hashMap)
            call.enqueue(SendUserInfoCallback(context))
        }
    }

    internal class SendUserInfoCallback(private val context: Context) : retrofit2.Callback<ResponseBody> {

        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            val rawResponse = response.raw()
            // isSuccessful holds for HTTP 2xx codes; any other code only logs the status message
            // and leaves the throttle and flag untouched.
            if (rawResponse.isSuccessful) {
                // string() consumes the body stream, so the body can be read only once here.
                val body = response.body()?.string()
                if (body != null) {
                    val decode = CryptoUtils.decode(body)

                    AppLogger.logError("sendUserInfoToServer result:\n$decode")

                    // set data changed to false
                    PreferenceReader.setBoolean(context, "KEY_CURRENT_LOCATION_CHANGED", false)
                    // save current time
                    val currentTime = System.currentTimeMillis()
                    PreferenceReader.setLong(context, "LAST_TIME_SEND_DATA", currentTime)
                }
            } else {
                AppLogger.logError(rawResponse.message())
            }
        }

        override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
            AppLogger.logError(throwable.message)
        }
    }
}
