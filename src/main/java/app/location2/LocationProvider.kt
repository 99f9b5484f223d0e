package app.location2

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.state.AnalyticsHelper
import app.utils.PreferenceReader
import com.obralix.norterio.models.GeoPlace
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.AppLogger
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Gets one device location in up to three steps: (1) a fresh fix, (2) location updates for at most
 * 10 s, (3) the last known location. Each step starts when the one before fails; the listener
 * hears the location or, when all fail, the joined failure messages.
 */
@SuppressLint("MissingPermission")
class LocationProvider(context: Context) {
    fun interface Listener {
        fun onLocationResult(location: Location?, message: String?)
    }

    @JvmField
    val logTag = "[" + hashCode() + "]"
    val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context.applicationContext)
    var listener: Listener? = null
    var requestId: UUID? = null
    var task: CancellationTokenSource? = null
    var updateCallback: com.google.android.gms.location.LocationCallback? = null
    private val handler = Handler(Looper.getMainLooper())
    private val updateTimeout = ActionRunnable(this, 0)

    /** Starts a request; a request still running is replaced. */
    fun requestLocation() {
        val id = UUID.randomUUID()
        requestId = id
        val start = SystemClock.elapsedRealtime()
        val source = CancellationTokenSource()
        task = source
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, source.token)
            .addOnSuccessListener { location -> FetchLocationCallback(start, this, id).invoke(location) }
            .addOnFailureListener(LocationFailureHandler(start, this, id))
    }

    /** Step 2: location updates, given up after 10 s by ActionRunnable. */
    fun onFirstAttemptFailed(id: UUID, message: String) {
        if (id != requestId) return
        val start = SystemClock.elapsedRealtime()
        val callback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                val location = result.lastLocation ?: return
                handler.removeCallbacks(updateTimeout)
                client.removeLocationUpdates(this)
                if (updateCallback === this) updateCallback = null
                finishRequest(id, location, null)
                logStepDuration(SystemClock.elapsedRealtime() - start, 2, true)
            }
        }
        updateCallback = callback
        try {
            client.requestLocationUpdates(
                com.google.android.gms.location.LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build(),
                callback, Looper.getMainLooper()
            )
            handler.postDelayed(updateTimeout, 10000L)
        } catch (e: Exception) {
            updateCallback = null
            onSecondAttemptFailed(id, message + " [2] " + formatErrorMessage(e.message) + " -")
        }
    }

    /** Step 3: the last known location. */
    fun onSecondAttemptFailed(id: UUID, message: String) {
        if (id != requestId) return
        val start = SystemClock.elapsedRealtime()
        client.lastLocation
            .addOnSuccessListener { location -> LastKnownLocationCallback(start, this, id).invoke(location) }
            .addOnFailureListener(TaggedLocationFailureHandler(start, this, id, message))
    }

    /** Ends the request (if it is still the running one) and reports to the listener. */
    fun finishRequest(id: UUID, location: Location?, message: String?) {
        if (id != requestId) return
        requestId = null
        task = null
        handler.removeCallbacks(updateTimeout)
        updateCallback?.let { client.removeLocationUpdates(it) }
        updateCallback = null
        listener?.onLocationResult(location, message)
    }

    fun deliverLocation(id: UUID, location: Location?, message: String?) = finishRequest(id, location, message)

    fun deliverError(id: UUID, message: String) = onFirstAttemptFailed(id, message)

    companion object {
        @JvmStatic
        fun logStepDuration(duration: Long, step: Int, success: Boolean) {
            AppLogger.debug("location step $step " + (if (success) "success" else "failed") + " in $duration ms")
            LocationLogger.logEvent("detect_location_step_$step", (if (success) "success_" else "failed_") + duration / 1000 + "s")
        }

        @JvmStatic
        fun logFetchResult(duration: Long, step: Int, success: Boolean) = logStepDuration(duration, step, success)
    }
}

/** Hands the provider's result to the detector: a location is looked up, a failure falls back to the IP lookup. */
class LocationUpdateListener(private val detector: LocationDetector) : LocationProvider.Listener {
    override fun onLocationResult(location: Location?, message: String?) {
        val context = detector.mContext
        if (location != null) {
            detector.mLocation = location
            PreferenceReader.putString(context, "last_location_detected", "${location.latitude}-${location.longitude}")
            detector.lookupPlace()
        } else {
            app.weather3.IpLocationFetcher(context, IpLocationListener(detector, message ?: "")).checkApiKey()
        }
    }
}

/** Names the detector's location with the platform geocoder, the fallback when the API lookup fails; throws when none is found. */
class PlaceLookupCallable(private val detector: LocationDetector) : Callable<GeoPlace> {
    override fun call(): GeoPlace {
        val location = detector.mLocation ?: throw IllegalStateException("Location NULL")
        val context = detector.mContext ?: throw IllegalStateException("Context NULL")
        @Suppress("DEPRECATION")
        val found = Geocoder(context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
            ?: throw IllegalStateException("Geocoder found no address")
        val city = found.locality ?: found.subAdminArea ?: found.adminArea ?: ""
        val shortName = listOf(city, found.countryName ?: "").filter { it.isNotEmpty() }.joinToString(", ")
        val format = DecimalFormat("#.0000")
        return GeoPlace(null, format.format(location.latitude), format.format(location.longitude),
            found.getAddressLine(0) ?: shortName, shortName, found.countryCode ?: "", city)
    }
}

/** Analytics of the location detection. */
object LocationLogger {
    val exceptionHandler = CoroutineExceptionHandler { _, e -> AppLogger.logException(e) }

    fun logEvent(name: String, value: String) {
        AnalyticsHelper.logEvent(name, Bundle().apply { putString("value", value) }, true)
    }
}

/** The message of a failure for the logs, "null" when there is none. */
fun formatErrorMessage(message: String?): String = message ?: "null"

/** True when the device's location services are on: the detector then asks the device for a fix. */
fun isNetworkUnavailable(context: Context): Boolean = app.utils.CollectionUtils.isLocationEnabled(context)
