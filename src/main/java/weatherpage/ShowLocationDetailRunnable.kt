/*
 * Opens an AirQualityDetailFragment for the host's current address. It passes the id, coordinates,
 * short name, time offset and the two display flags as arguments, and sets CallbackFunction(host,
 * 3) as the fragment's delegate. It returns early when the host has no activity or no address.
 */
package weatherpage

import android.os.Bundle
import android.os.SystemClock
import airquality.detail.AirQualityDetailFragment
import app.notification2.WeatherUtils
import app.weather.detail.CallbackFunction

class ShowLocationDetailRunnable(
    val host: WeatherPageFragment,
    val force: Boolean,
    val fromMore: Boolean,
    val scrollToDaily: Boolean
) : Runnable {
    override fun run() {
        val activity = host.mMainActivity ?: return
        // Ignore repeated requests within 300 ms unless forced
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300) {
            if (!force) return
        } else {
            WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
        }
        val address = host.mAddress ?: return
        val addressId: Long = address.id
        val shortName: String = address.shortName
        val lat = address.latitude
        val lon = address.longitude
        val timeZoneOffset = host.mTimeZoneOffset
        val bundle = Bundle()
        bundle.putLong("address_id", addressId)
        bundle.putDouble("address_lat", lat)
        bundle.putDouble("address_lon", lon)
        bundle.putString("address_short_name", shortName)
        bundle.putBoolean("from_more", fromMore)
        bundle.putInt("offset_time", timeZoneOffset)
        bundle.putBoolean("EXTRA_SCROLL_TO_DAILY", scrollToDaily)
        val fragment = AirQualityDetailFragment()
        fragment.arguments = bundle
        activity.addFragment(fragment, null)
        val callback = CallbackFunction(host, 3)
        fragment.delegate = callback
    }
}
