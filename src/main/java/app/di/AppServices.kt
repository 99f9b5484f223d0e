/*
 * Holds one process-wide AppServices object. Its nullable slots carry the weather network sources,
 * preferences, address callback, watch settings sync and wearable helper. The companion creates
 * the holder lazily with double-checked locking on a volatile field. Its accessors instance,
 * INSTANCE, getInstance, get, instance() and getServices all read that same field, and instance
 * and INSTANCE can also write it. Callers fill every slot from outside except preferences, which
 * getPreferencesHelper can build on demand from a Context.
 */
package app.di

import android.annotation.SuppressLint
import android.content.Context
import app.helper.AddressCallback
import app.weather.network.WeatherDataSources
import app.wearable.AppSettingManager
import app.wearable.WearableHelper
import com.obralix.weather.data.local.preference.PreferencesHelper

class AppServices {
    /**
     * Lint is silenced because this static holder keeps references to objects that may be built
     * from a Context.
     */
    @SuppressLint("StaticFieldLeak")
    companion object
    {
        // Volatile so that a holder published inside the synchronized block is seen fully built by
        // threads that read it without the lock.
        @Volatile
        private var current: AppServices? = null

        /** The shared holder, created on first use; a caller may replace it. */
        @get:JvmName("sharedInstance")
        var instance: AppServices
            get() = current ?: synchronized(this) { current ?: AppServices().also { current = it } }
            set(value) { current = value }

        // A nullable view of the same field: reading it never creates a holder, and assigning null
        // makes the next read of instance build a new one.
        var INSTANCE: AppServices?
            get() = current
            set(value) { current = value }

        fun getInstance(): AppServices = instance
        fun get(): AppServices = instance
        fun instance(): AppServices = instance
        fun getServices(): AppServices = instance
        fun getPreferencesHelper(context: Context): PreferencesHelper = instance.getPreferencesHelper(context)
        val preferencesHelper: PreferencesHelper? get() = instance.preferencesHelper
        val cacheService: WearableHelper? get() = instance.cacheService
    }

    private var _appService: WeatherDataSources? = null
    var appService: WeatherDataSources?
        get() = _appService
        set(newValue) { _appService = newValue }

    private var _preferencesHelper: PreferencesHelper? = null
    var preferencesHelper: PreferencesHelper?
        get() = _preferencesHelper
        set(newValue) { _preferencesHelper = newValue }

    private var _addressCallback: AddressCallback? = null
    var dataHelper: AddressCallback?
        get() = _addressCallback
        set(newValue) { _addressCallback = newValue }

    /** The network services, set at start by ApplicationModulesInitializer. */
    fun getAppService(context: Context): WeatherDataSources = appService!!

    /** Syncs the app settings to a paired watch; set at start by ApplicationModulesInitializer. */
    var appSettingManager: AppSettingManager? = null

    private var _wearableHelper: WearableHelper? = null;
    var cacheService: WearableHelper?
        get() = _wearableHelper
        set(newValue) { _wearableHelper = newValue }

    /**
     * If preferencesHelper was already assigned, that object is returned and no new one is built;
     * otherwise the first Context passed in builds the helper, and later calls ignore their
     * context.
     */
    fun getPreferencesHelper(context: Context): PreferencesHelper {
        if (_preferencesHelper == null) {
            _preferencesHelper = PreferencesHelper(context);
        }
        return _preferencesHelper!!;
    }
}
