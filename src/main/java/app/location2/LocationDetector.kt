/*
 * Finds the device's current place, saves it as the latest address and reports either the new
 * address id or a failure to a LocationCallback. detectCurrentLocation picks the source. Without
 * both location permissions it uses the held location or an IP lookup. When isNetworkUnavailable
 * returns true it asks a LocationProvider for a fix under a 25000 ms timeout. Otherwise it uses
 * the held location, then coordinates saved in preferences, then the IP lookup. lookupPlace reuses
 * a stored GeoPlace or starts reverse geocoding, and saveDetectedPlace writes the result.
 * isDetecting blocks overlapping runs until saveDetectedPlace, onDetectError or TimeoutTask clears
 * it.
 */
package app.location2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.GeoPlace
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import java.text.NumberFormat
import logging.AppLogger
import app.norterio.NorteRioManager
import app.utils.PreferenceReader

/** The detector's names for the IP lookup and the reverse geocoder, and for their listeners. */
typealias GeoPlaceResolver = app.weather3.IpLocationFetcher
typealias GeoPlaceResolverCallback = IpLocationListener
typealias AddressResolver = app.weather3.GeoPlaceResolver
typealias AddressCallbackImpl = GeocodeListener

class LocationDetector(context: Context? = null, callback: LocationCallback? = null) {
    /**
     * The hash code tags the log lines, so lines from different detectors can be told apart.
     */
    private val logPrefix = "[" + this.hashCode() + "] "

    /**
     * Only the application context is kept, so the detector holds no activity;
     * detectCurrentLocation fills this field if it is still null.
     */
    var mContext: Context? = context?.applicationContext
    var callback: LocationCallback? = callback
    val context: Context? get() = mContext
    var mLocation: Location? = null
    /**
     * Volatile so that when one thread sets or clears the flag, the others that check it see the
     * change.
     */
    @Volatile
    var isDetecting = false

    @JvmField
    var mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance is reused, so removeCallbacks cancels exactly the posting made by
     * detectCurrentLocation.
     */
    @JvmField
    var timeoutTask: Runnable = TimeoutTask(this)

    private var mProvider: LocationProvider? = null

    /**
     * A different callback that is registered stays in place.
     */
    fun unregisterCallback(callback: LocationCallback) {
        if (this.callback == callback) {
            this.callback = null
        }
    }

    /**
     * Ends the current detection: clears the flag, cancels any pending timeout, logs the reason on
     * the IO dispatcher and tells the callback that detection failed.
     */
    fun onDetectError(reason: String) {
        isDetecting = false
        mainHandler.removeCallbacks(timeoutTask)

        GlobalScope.launch(Dispatchers.IO + LocationLogger.exceptionHandler) {
            LocationLogger.logEvent(
                "detect_location_failed_reasons",
                reason
            )
        }

        AppLogger.log(
            "detectCurrentLocation ERROR \n" +
                    "reason: ${reason}\n" +
                    "session = NULL"
        )

        callback?.onLocationDetectFailed()

        NorteRioManager.getInstance()
    }

    /** detectCurrentLocation with the given context, else the one this detector holds. */
    fun detectLocation(context: Context?) {
        // If both contexts are null, the elvis return makes this call do nothing.
        detectCurrentLocation(context ?: mContext ?: return)
    }

    fun detectCurrentLocation(context: Context) {
        // A call made while a detection is running is ignored, so two sources never race to save a
        // place.
        if (isDetecting) return
        if (mContext == null) mContext = context.applicationContext

        AppLogger.info("${logPrefix}START detectCurrentLocation, session = NULL")

        val permFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val permCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both fine and coarse permission must be granted; if either is missing, the no-permission
        // route is taken.
        val hasPerm = permFine == PackageManager.PERMISSION_GRANTED && permCoarse == PackageManager.PERMISSION_GRANTED

        // No timeout is posted on this route, so only the lookup's listener can end the detection.
        if (!hasPerm) {
            isDetecting = true
            if (mLocation != null) {
                lookupPlace()
            } else {
                GeoPlaceResolver(mContext, GeoPlaceResolverCallback(this, "")).fetch()
            }
            return
        }

        if (isNetworkUnavailable(context)) {
            AppLogger.verbose("Start timeout 20s")

            mainHandler.removeCallbacks(timeoutTask)
            // Removing the task first leaves exactly one pending timeout, which fires 25000 ms
            // later.
            mainHandler.postDelayed(timeoutTask, 25000)

            isDetecting = true
            try {
                if (mProvider == null)
                    mProvider = LocationProvider(context)

                // The listener is set on every call, so a provider reused from an earlier run
                // reports to this detector.
                mProvider!!.listener = LocationUpdateListener(this)
                mProvider!!.requestLocation()
            } catch (ex: Exception) {
                AppLogger.logException(ex)
                // onDetectError also cancels the timeout that was just posted.
                this.onDetectError(formatErrorMessage(ex.message))
            }
        } else {
            if (mLocation == null) {
                // Saved as "latitude-longitude"
                val lastLocation = PreferenceReader.getString(context, "last_location_detected", "")
                mLocation = if (lastLocation.contains("-")) {
                    try {
                        val latitude = lastLocation.split("-")[0].toDouble()
                        val longitude = lastLocation.split("-")[1].toDouble()
                        Location("").apply {
                            this.latitude = latitude
                            this.longitude = longitude
                        }
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            isDetecting = true
            if (mLocation != null) {
                lookupPlace()
            } else {
                GeoPlaceResolver(mContext, GeoPlaceResolverCallback(this, "")).fetch()
            }
        }
    }

    fun lookupPlace() {
        val location = mLocation
        val context = mContext

        try {
            if (context != null && location != null) {
                val sdkManager: NorteRioManager = NorteRioManager.getInstance().apply {
                    init(context)
                }

                // Coordinates are rounded to four decimals with half-even rounding, so 12.345678
                // becomes "12.3457" and 0.5 becomes ".5000". The decimal separator follows the
                // default locale.
                val format: NumberFormat = DecimalFormat("#.0000")
                // Reuse a place already saved for these coordinates
                val lat = format.format(location.latitude)
                val lng = format.format(location.longitude)
                val place = sdkManager.dao.getGeoPlace(lat, lng)
                // When a place is stored for these coordinates, reverse geocoding is skipped and
                // the place is saved at once.
                if (place != null) {
                    saveDetectedPlace(place)
                } else {
                    AppLogger.log("getAddressFromLatLng")
                    AddressResolver(context, AddressCallbackImpl(this)).fetch(location.latitude, location.longitude)
                }
            } else {
                // A missing location is reported before a missing context.
                this.onDetectError(if (location == null) "Location NULL" else "Context NULL")
            }
        } catch (e: Exception) {
            this.onDetectError(formatErrorMessage(e.message))
        }

    }

    fun saveDetectedPlace(place: GeoPlace) {
        try {
            // isNetworkUnavailable returning false picks the short address name; true picks the
            // full name.
            val addressName = if (!isNetworkUnavailable(mContext!!)) place.short_address_name else place.full_address_name

            // Save to DB
            NorteRioManager.getInstance().dao.saveLocation(
                addressName, place.city, "", place.country_code, "", mLocation!!.latitude, mLocation!!.longitude, true, true
            )

            // The address is read back after saving so its id can be given to the callback; when
            // there is an address but no callback, nothing is notified.
            val address: Address? = NorteRioManager.getInstance().dao.getLastAddress()
            AppLogger.log("detectCurrentLocation SUCCESS, session = NULL")

            if (address != null && callback != null) {
                callback!!.onLocationDetected(address.id)
            } else if (address == null) {
                callback?.onLocationDetectFailed()
            }

            // If an earlier line threw, these steps are skipped, so isDetecting stays true and
            // only a posted timeout can end the detection.
            mainHandler.removeCallbacks(timeoutTask)
            isDetecting = false
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
    }

    /**
     * When it fires while detection is still running, it stops the provider's request, task and
     * updates, and then reports a timeout.
     */
    private class TimeoutTask(
        private val detector: LocationDetector
    ) : Runnable {
        override fun run() {
            AppLogger.verbose("End timeout")

            if (detector.isDetecting) {
                detector.isDetecting = false

                detector.mProvider?.apply {
                    try {
                        // ActionRunnable's provider timeout checks requestId, so clearing it stops
                        // that path from reporting a second failure.
                        requestId = null

                        task?.cancel()
                        task = null

                        updateCallback?.let {
                            client.removeLocationUpdates(it)
                        }
                    } catch (ex: Exception) {
                        ex.message.let {
                            AppLogger.log("$logTag \nCancel detect location error: $it")
                        }
                    }
                }

                detector.onDetectError("Detect location TIMEOUT!")
            }
        }
    }

    /**
     * Runs PlaceLookupCallable on the IO scheduler and saves the place on the main thread; on
     * error, WifiSettingsClickListener logs the throwable and passes the given reason to
     * onDetectError.
     */
    companion object {
        @JvmStatic
        fun resolveAddress(detector: LocationDetector, reason: String) {
            Single.fromCallable(PlaceLookupCallable(detector)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                // switching from other thread to Main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    io.reactivex.functions.Consumer<GeoPlace> { detector.saveDetectedPlace(it) },
                    WifiSettingsClickListener(
                        detector,
                        reason
                    )
                )
        }
    }
}
