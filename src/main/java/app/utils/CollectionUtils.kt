/*
 * Static helpers for Android code: null-safe collection checks, date formatting in the device zone
 * and locale, asset reading, and checks on running services, connectivity and location providers,
 * plus short toasts. The network, location and toast helpers take a nullable Context and give
 * false or do nothing when it is null or the system service has an unexpected type. Several
 * methods are aliases that forward to one implementation, so changing that implementation changes
 * every alias with it.
 */
package app.utils

import android.app.ActivityManager
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's small static helpers: collections, dates, services, network, location and toasts. */
object CollectionUtils {
    /**
     * True for null as well as for an empty collection; isNullOrEmpty below is the same check.
     */
    @JvmStatic fun isEmpty(items: Collection<*>?): Boolean = items.isNullOrEmpty()
    @JvmStatic fun isNullOrEmpty(items: Collection<*>?): Boolean = items.isNullOrEmpty()

    /** [millis] in the device time zone and locale, formatted with [pattern]. */
    @JvmStatic
    fun getDateTime(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /**
     * Same result as getDateTime, which builds a new SimpleDateFormat per call, so no formatter is
     * shared between threads.
     */
    @JvmStatic fun formatDate(millis: Long, pattern: String): String = getDateTime(millis, pattern)

    /**
     * Compares the class name of each running service the ActivityManager reports, with no limit
     * on the count, against the given class; on newer Android this deprecated call reports only
     * the app's own services.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, service: Class<*>): Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Int.MAX_VALUE).any { it.service.className == service.name }

    /** The text of an asset file, or "" when it can't be read. */
    @JvmStatic
    fun readFile(context: Context, fileName: String): String =
        try {
            // use closes the reader even when readText throws, so a failed read leaks no stream.
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }

    /**
     * A null context, a missing service or no active network all give false, because the safe-call
     * chain ends in null and null == true is false.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean =
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
            ?.activeNetworkInfo?.isConnected == true

    /**
     * These three return exactly isNetworkAvailable's answer.
     */
    @JvmStatic fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)
    @JvmStatic fun isFragmentAlive(context: Context?): Boolean = isNetworkAvailable(context)
    @JvmStatic fun canLoadAds(context: Context?): Boolean = isNetworkAvailable(context)

    /**
     * Null when the context is null or the service is not a LocationManager, which makes both
     * provider checks below false.
     */
    private fun locationManager(context: Context?) =
        context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    @JvmStatic
    fun isGpsEnabled(context: Context?): Boolean =
        locationManager(context)?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    /**
     * True when either provider is on; the GPS check short-circuits, so the manager is looked up a
     * second time only when GPS is off.
     */
    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean =
        isGpsEnabled(context) || locationManager(context)?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true

    @JvmStatic fun canDetectLocation(context: Context?): Boolean = isLocationEnabled(context)

    @JvmStatic
    fun showToast(context: Context?, message: String) {
        // A null context shows nothing instead of throwing.
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic fun showMessage(context: Context?, message: String) = showToast(context, message)

    /**
     * Takes a string resource and the caller's duration, such as Toast.LENGTH_LONG.
     */
    @JvmStatic
    fun showToast(context: Context?, messageRes: Int, duration: Int) {
        if (context != null) Toast.makeText(context, messageRes, duration).show()
    }
}
