package app.search

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.A_2
import androidx.lifecycle.T_2
import app.app.BaseViewModel
import app.checks.Preconditions
import app.mainthread.MainThreadSchedulers
import app.observers.CallbackObserver
import app.search.CallbackWrapper
import app.operators.DebounceStream
import app.operators.ObserveOnStream
import app.operators.SubscribeOnStream
import app.repository.AddressRepository
import app.rx.Stream
import app.schedulers.IoSchedulers
import app.subject.SubjectRelay
import app.util.SearchResult
import app.weather3.SearchHelper
import app.weather3.SearchMode
import app.weatherapi.WeatherApiClient
import app.norterio.NorteRioManager
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.FamousCity
import com.obralix.norterio.models.search.AddressComponent
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class SearchViewModel(context: Context) : BaseViewModel(), WeatherApiClient {
    val appContext: Context = context.applicationContext
    var lastSearchText = ""
    val searchSubject = SubjectRelay<String>()
    val addressResults = A_2<SearchResult<String, ArrayList<AddressComponent>, SearchMode>>()
    val statusResults = A_2<Pair<Int, String>>()
    val famousCities = A_2<List<FamousCity>>()
    val addressRepository: AddressRepository
    val searchClient: SearchHelper

    override fun onResults(
        txtSearch: String,
        addressComponents: ArrayList<AddressComponent>,
        searchMode: SearchMode
    ) {
        // Results for text that is no longer the latest search are dropped.
        if (TextUtils.equals(txtSearch, lastSearchText)) {
            addressResults.j(SearchResult(txtSearch, addressComponents, searchMode))
            statusResults.j(Pair(2, txtSearch))
        }
    }

    override fun onNoResults(txtSearch: String, searchMode: SearchMode) {
        // This is the same check against stale text as in onResults.
        if (TextUtils.equals(txtSearch, lastSearchText)) {
            addressResults.j(SearchResult(txtSearch, ArrayList(), searchMode))
            statusResults.j(Pair(2, txtSearch))
        }
    }

    init {
        // Debounced search text, delivered on the main thread
        val unit = TimeUnit.MILLISECONDS
        val debounceScheduler = IoSchedulers.io
        Preconditions.requireNonNull(unit, "unit is null")
        Preconditions.requireNonNull(debounceScheduler, "scheduler is null")
        val debounced = DebounceStream(searchSubject, unit, debounceScheduler)
        val subscribeScheduler = IoSchedulers.main
        Preconditions.requireNonNull(subscribeScheduler, "scheduler is null")
        val subscribed = SubscribeOnStream(debounced, subscribeScheduler)
        val mainThread = MainThreadSchedulers.mainThread()
        val bufferSize = Stream.bufferSize
        Preconditions.verifyPositive(bufferSize, "bufferSize")
        // Emissions are handed to the main thread, and bufferSize must be positive or
        // verifyPositive rejects it.
        val observed = ObserveOnStream(subscribed, mainThread, bufferSize)
        // Search text goes to CallbackWrapper, and errors go to ErrorLogger through
        // CallbackAdapter.accept.
        val observer = CallbackObserver(
            FunctionConsumer(CallbackWrapper(this, 1)),
            CallbackAdapter(ErrorLogger())
        )
        observed.subscribe(observer)
        // Keeping the observer in disposables ties the subscription to this view model.
        disposables.add(observer)
        addressRepository = NorteRioManager.getInstance().getDao(context)
        searchClient = SearchHelper(context, disposables, this)
        val viewModel = this@SearchViewModel
        T_2.a(viewModel).launch(mainDispatcher) { app.search.LoadFamousCitiesCoroutine() }
    }

    companion object {
        @JvmStatic
        fun saveAddressAndNotify(viewModel: SearchViewModel, componentAddress: Address, callback: Function1<Address, Unit>) {
            // Every address saved here starts inactive.
            componentAddress.isActive = false
            var address = componentAddress
            val daoSession = viewModel.addressRepository.daoSession
            // Without a DAO session nothing is stored, and the callback still gets the given
            // address.
            if (daoSession != null) {
                val dao = daoSession.getAddressDao()
                // An address with the same name is reused instead of inserted, so the callback
                // gets the stored row.
                val existAddress = viewModel.addressRepository.findByName(componentAddress.getAddressName())
                if (existAddress == null) {
                    val savedAddresses = viewModel.addressRepository.loadAddresses(false)
                    if (!savedAddresses.isEmpty()) {
                        // Priority follows the last saved address only when that exceeds 2; for
                        // example, last 5 gives 6, while last 2 leaves the default.
                        val lastPriority = savedAddresses[savedAddresses.size - 1].getPriority()
                        if (lastPriority > 2) {
                            componentAddress.priority = lastPriority + 1
                        }
                    }
                    componentAddress.created = System.currentTimeMillis()
                    dao.insert(componentAddress)
                    if (componentAddress.isActive) {
                        viewModel.addressRepository.saveLocation(componentAddress.getLatitude(), componentAddress.getLongitude())
                    }
                } else {
                    address = existAddress
                }
            }
            // The callback always runs on ioDispatcher, whether the address was inserted, reused
            // or not stored.
            T_2.a(viewModel).launch(viewModel.ioDispatcher) { callback.`invoke`(address) }
        }
    }
}
