/*
 * Backs the search screen: typed text is debounced through searchSubject, explicit searches go to
 * SearchHelper, and its answers come back through the WeatherApiClient callbacks into LiveData for
 * the UI. Answers are dropped unless they match lastSearchText, so only the newest query is shown.
 * The view model also loads famous cities once at creation and saves chosen addresses through
 * saveAddressAndNotify, which the extension functions in the other files share.
 */
package app.search

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.onboarding.DispatchFunction1
import app.repository.AddressRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlin.Triple as SearchResult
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
    /**
     * Latest keyword given to submitSearch; onResults and onNoResults compare against it to ignore
     * stale answers.
     */
    var lastSearchText = ""
    val searchSubject = PublishSubject.create<String>()
    val addressResults = MutableLiveData<SearchResult<String, ArrayList<AddressComponent>, SearchMode>>()
    /**
     * Pairs of status and keyword: 0 is posted when a search starts, 2 when its results or
     * no-results arrive.
     */
    val statusResults = MutableLiveData<Pair<Int, String>>()
    val famousCities = MutableLiveData<List<FamousCity>>()
    val addressRepository: AddressRepository
    val searchClient: SearchHelper

    /** Confirms the searched address in the background, then runs [callback]. */
    fun onConfirmSaveAddressAsing(address: Address, callback: OnAddressSaved) {
        viewModelScope.launch(ioDispatcher) { ConfirmSaveAddressCoroutine(address, callback) }
    }

    /** Saves a popular city as an address (or finds the stored one of that name), then hands it to [callback] on the main thread. */
    fun addPopularAddress(city: FamousCity, callback: (Any) -> Any) {
        viewModelScope.launch(ioDispatcher) {
            // saveAddressAndNotify calls back on the IO dispatcher, so this relaunches on
            // mainDispatcher before calling callback.
            saveAddressAndNotify(this@SearchViewModel, city.buildAddress()) { address ->
                viewModelScope.launch(mainDispatcher) { callback(address) }
            }
        }
    }

    /** The search the user asked for: an online lookup of [keyword], shown as loading meanwhile. */
    fun submitSearch(keyword: String) {
        lastSearchText = keyword
        statusResults.postValue(Pair(0, keyword))
        searchClient.search(keyword)
    }

    override fun onResults(
        txtSearch: String,
        addressComponents: ArrayList<AddressComponent>,
        searchMode: SearchMode
    ) {
        // Example: if the user submits "par" and then "paris", a late answer for "par" fails this
        // check and is dropped.
        if (TextUtils.equals(txtSearch, lastSearchText)) {
            addressResults.postValue(SearchResult(txtSearch, addressComponents, searchMode))
            statusResults.postValue(Pair(2, txtSearch))
        }
    }

    override fun onNoResults(txtSearch: String, searchMode: SearchMode) {
        if (TextUtils.equals(txtSearch, lastSearchText)) {
            // An empty list is posted, so observers replace any earlier results.
            addressResults.postValue(SearchResult(txtSearch, ArrayList(), searchMode))
            statusResults.postValue(Pair(2, txtSearch))
        }
    }

    init {
        // Debounced search text, delivered on the main thread (the debounce time is the search
        // screen's UI debounce: the code keeps no other)
        // Search text goes to DispatchFunction1 kind 1 through CallbackWrapper, and errors go to
        // ErrorLogger through CallbackAdapter.accept.
        val observer = searchSubject.debounce(SearchFragment.UI_UPDATE_DEBOUNCE, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackWrapper(DispatchFunction1(this, 1)), CallbackAdapter(ErrorLogger()))
        // Added to disposables, the same container SearchHelper receives, so all subscriptions are
        // disposed together.
        disposables.add(observer)
        addressRepository = NorteRioManager.getInstance().getDao(context)
        searchClient = SearchHelper(context, disposables, this)
        val viewModel = this@SearchViewModel
        // Famous cities load once, when the view model is created.
        viewModel.viewModelScope.launch(mainDispatcher) { viewModel.LoadFamousCitiesCoroutine() }
    }

    companion object {
        @JvmStatic
        fun saveAddressAndNotify(viewModel: SearchViewModel, componentAddress: Address, callback: Function1<Address, Unit>) {
            // Cleared before any lookup, so a newly inserted address is stored as inactive.
            componentAddress.isActive = false
            var address = componentAddress
            val daoSession = viewModel.addressRepository.daoSession
            // Without a DAO session nothing is stored, but the callback still receives the unsaved
            // address.
            if (daoSession != null) {
                val dao = daoSession.getAddressDao()
                // A stored address with the same name wins: the passed one is neither inserted nor
                // returned.
                val existAddress = viewModel.addressRepository.findByName(componentAddress.getAddressName())
                if (existAddress == null) {
                    val savedAddresses = viewModel.addressRepository.loadAddresses(false)
                    if (!savedAddresses.isEmpty()) {
                        // Priority continues from the last loaded address only when that exceeds
                        // 2. Example: a last priority of 5 gives 6; a last priority of 2 leaves
                        // this address's priority unchanged.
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
            // The callback always runs later on the IO dispatcher, never inside this call,
            // whichever branch was taken.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) { callback.`invoke`(address) }
        }
    }
}
