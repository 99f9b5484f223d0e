/*
 * Holds the locations screen's address list and fetches missing weather one address at a time. A
 * reload reads current or active addresses from the repository and publishes them. Every address
 * without a weather entity is pushed onto a stack. Each WeatherDataHelper callback (this class is
 * its ForecastListener) pops the next address until the stack is empty. The listeners in this
 * package set the notification flags before calling removeAddressData; the next reload clears
 * them. EventBus messages about list changes trigger reloads while the view model is registered.
 */
package app.locations

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import app.repository.AddressRepository
import app.di.AppServices
import app.events.WeatherEventType
import app.events.WeatherMessageEvent
import app.weatherapi.ForecastListener
import kotlinx.coroutines.launch
import logging.AppLogger
import notification.RealtimeNotificationScheduler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.realtime.MetricType
import app.realtime.RealtimeNotifier
import app.norterio.NorteRioManager
import app.notification2.setDefaultAddress
import app.weather3.WeatherDataHelper
import app.widget2.WidgetUtils
import java.util.Collections
import java.util.Stack

class LocationsViewModel(context: Context) : BaseViewModel(), ForecastListener {

    /**
     * The displayed list; weatherAddresses is re-read after each successful fetch.
     */
    val addresses = MutableLiveData<ArrayList<Address>>()
    val addressListChanged = MutableLiveData<Boolean>()
    val weatherAddresses = MutableLiveData<ArrayList<Address>>()
    /**
     * Set here to 1 while a fetch runs, 0 when the queue drains, and -1 when the last fetch failed
     * with nothing left to fetch.
     */
    val weatherStatus = MutableLiveData<Int>()

    val preferencesHelper: PreferencesHelper
    val addressRepository: AddressRepository
    val weatherUpdater: WeatherDataHelper

    /**
     * A stack pops the last entry, so the reload reverses it to fetch in list order.
     */
    private val pendingAddresses = Stack<Address>()

    /**
     * The flag applies to the whole fetch chain and is cleared only when the stack runs empty.
     */
    var forceRefresh = false

    /** The main thread: the list work and the fetch callbacks set LiveData values directly. */
    val workDispatcher get() = mainDispatcher
    /**
     * Fetch calls also start on the main thread, like the list work.
     */
    val fetchDispatcher get() = mainDispatcher

    fun refreshAddresses() = getAllAddressWithCurrentLocation()

    /** Leaving edit mode without saving: the list is reloaded in its stored order. */
    fun finishItemTouchHelper() = getAllAddressWithCurrentLocation()

    /**
     * Tells removeAddressData to clean realtime tracking; it is cleared only after
     * onAddressReplaced has run.
     */
    var hasNotificationAddress = false
    var inAddressOrderList = false
    var inAddressSelectionList = false
    /**
     * Set when the current location is switched off, so the next reload defers onAddressReplaced.
     */
    var pendingReorder = false

    /**
     * Events are ignored while this is false; only init sets it here.
     */
    var isActive: Boolean

    init {
        weatherUpdater = WeatherDataHelper(context, this)
        val helper = AppServices.getInstance().getPreferencesHelper(context)
        preferencesHelper = helper
        addressRepository = NorteRioManager.getInstance().getGreenDAOHelperWithCheck(context)
        isActive = true
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onSuccess(addressId: Long, addressName: String?) {
        weatherAddresses.value = getActiveAddresses()
        if (forceRefresh) {
            EventBus.getDefault().post(WeatherMessageEvent(WeatherEventType.FORCED_GET_NEW_WEATHER_DATA))
        }
        // Success starts the next pending fetch; status 0 is set only when nothing remains.
        if (!fetchNextPendingWeather()) {
            weatherStatus.value = 0
        }
    }

    override fun onFailure(addressId: Long, addressName: String?) {
        // A failure still moves on to the next address; -1 overwrites the 0 set by
        // fetchNextPendingWeather only when the queue is empty.
        if (!fetchNextPendingWeather()) {
            weatherStatus.value = -1
        }
    }

    override fun onStart(addressId: Long) {
        weatherStatus.value = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherEvent(messageEvent: WeatherMessageEvent) {
        if (!isActive) return
        when (messageEvent.type) {
            // All three events reload the list and refresh widgets the same way.
            WeatherEventType.ADDRESS_LIST_CHANGED,
            WeatherEventType.DISABLE_CURRENT_LOCATION,
            WeatherEventType.DELETE_ADDRESS -> {
                addressListChanged.value = true
                getAllAddressWithCurrentLocation()
                BaseApplication.instance?.let { WidgetUtils.refreshAllWidgets(it) }
            }
            WeatherEventType.FORCED_GET_NEW_WEATHER_DATA -> {
                weatherAddresses.value = getActiveAddresses()
            }
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Detaches from the helper so no fetch callback reaches a cleared view model.
        weatherUpdater.removeCallback(this)
    }

    /**
     * Always drops the id from the warning list and cancels its three warning notifications. The
     * realtime, daily and tomorrow lists are cleaned only when their flag is set.
     */
    fun removeAddressData(address: Address) {
        val id: Long = address.id
        Log.i("WeatherWarningHelper", "On Location deleted $id")
        val helper = AppServices.getInstance().preferencesHelper
        if (helper != null) {
            val raw = helper.badWeatherWarningAddressIds
            if (raw != null) {
                // The stored list is copied before removal, and the copy is written back even if
                // the id was absent.
                val addressIds = ArrayList(raw)
                addressIds.remove(id)
                helper.setBadWeatherWarningAddressIds(addressIds)
            }
        }
        Log.d("WeatherWarningHelper", "removeAllNotificationByAddressId = $id")
        BaseApplication.instance?.let { ctx ->
            NotificationManagerCompat.from(ctx)
            WeatherWarningHelper.removeNotificationByAddressAndId(ctx, id, 11102)
            WeatherWarningHelper.removeNotificationByAddressAndId(ctx, id, 11104)
            WeatherWarningHelper.removeNotificationByAddressAndId(ctx, id, 11105)
        }
        if (hasNotificationAddress) {
            val trackedId: Long = address.id
            AppLogger.log("On Location deleted $trackedId")
            val hp = AppServices.getInstance().preferencesHelper
            if (hp != null) {
                val rawTracked = hp.realtimeNotificationAddressIds
                if (rawTracked != null) {
                    val updated = ArrayList(rawTracked)
                    updated.remove(trackedId)
                    hp.setRealtimeNotificationAddressIds(updated)
                }
                val ctx = hp.context
                val removedIds = listOf(trackedId)
                // Realtime scheduling is cleared for this address under every metric type.
                for (type in MetricType.entries) {
                    RealtimeNotificationScheduler(ctx).removeAddresses(removedIds, type)
                }
            }
        }
        if (inAddressOrderList) {
            val orderListRaw = preferencesHelper.dailyNotificationAddressIds
            if (orderListRaw != null) {
                val updated = ArrayList(orderListRaw)
                updated.remove(address.id)
                preferencesHelper.setDailyNotificationAddressIds(updated)
            }
        }
        if (inAddressSelectionList) {
            val selRaw = preferencesHelper.tomorrowNotificationAddressIds
            if (selRaw != null) {
                val updated = ArrayList(selRaw)
                updated.remove(address.id)
                preferencesHelper.setTomorrowNotificationAddressIds(updated)
            }
        }
    }

    fun getAllAddressWithCurrentLocation() {
        viewModelScope.launch(workDispatcher) {
            val addressList = getActiveAddresses()
            val prevHomeId = preferencesHelper.homeAddressId
            // An empty list is published at once; the flags and the pending stack keep their old
            // state.
            if (addressList.isEmpty()) {
                addresses.value = addressList
                return@launch
            }
            setDefaultAddress(addressList)
            // The home is looked up after setDefaultAddress, because that call may change the
            // stored home id.
            val newHome = addressList.firstOrNull { it.id == preferencesHelper.homeAddressId }
            if (hasNotificationAddress) {
                val ctx = BaseApplication.instance
                if (ctx != null && !pendingReorder) {
                    RealtimeNotifier.onAddressReplaced(ctx, newHome, prevHomeId)
                    hasNotificationAddress = false
                }
            }
            // Each non-empty reload clears these flags and the pending stack, so they must be set
            // again before the next removeAddressData.
            inAddressOrderList = false
            inAddressSelectionList = false
            pendingReorder = false
            pendingAddresses.clear()
            addressList.forEach {
                if (it.weatherEntity == null && !pendingAddresses.contains(it)) {
                    pendingAddresses.add(it)
                }
            }
            // Reversed so that popping the stack follows the list order
            if (pendingAddresses.size > 1) {
                // Example: A, B and C lack weather; the stack [A,B,C] becomes [C,B,A], and pops
                // give A, B, then C.
                Collections.reverse(pendingAddresses)
            }
            addresses.value = addressList
            // While a fetch runs (status 1), its callback pops the next address, so no second
            // chain is started.
            if (weatherStatus.value != 1) {
                fetchNextPendingWeather()
            }
        }
    }

    /** Fetches the weather of [list] again, one address after another. */
    fun loadWeatherDataLocal(list: List<Address>) {
        // Example: for [A,B], B is added and then A, so A is fetched first, ahead of addresses
        // already queued; ones already pending are not added again.
        list.reversed().forEach { if (!pendingAddresses.contains(it)) pendingAddresses.add(it) }
        if (weatherStatus.value != 1) fetchNextPendingWeather()
    }

    private fun getActiveAddresses(): ArrayList<Address> {
        val all = addressRepository.getAllAddress(true)
        // Only the current location and active addresses are shown or fetched.
        return ArrayList(all.filter { it.isCurrentAddress || it.isActive })
    }

    private fun fetchNextPendingWeather(): Boolean {
        if (!pendingAddresses.isEmpty()) {
            val next = pendingAddresses.pop()
            fetchForecastForAddress(next)
            return true
        }
        if (forceRefresh) {
            forceRefresh = false
        }
        weatherStatus.value = 0
        return false
    }

    private fun fetchForecastForAddress(address: Address) {
        viewModelScope.launch(fetchDispatcher) {
            // An address with a null id is fetched under -1.
            weatherUpdater.fetchWeather(address.latitude, address.longitude, address.id ?: -1L, false, forceRefresh)
        }
    }
}
