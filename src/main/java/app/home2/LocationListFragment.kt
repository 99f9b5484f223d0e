/*
 * Hosts the location list inside a parent drawer fragment. onCreateView inflates the layout, wraps
 * it in a binding and gets two view models scoped to this fragment's ViewModelStore. onViewCreated
 * then wires them up: it saves a device language if none is stored, starts a background weather
 * load, registers the navigation view model with the default EventBus and a preferences listener,
 * and observes weather, unit-setting and time LiveData through callback objects bound to this
 * fragment. The lateinit view models must be set in onCreateView before onViewCreated uses them.
 */
package app.home2

import com.obralix.weather.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.base.TrackedFragment
import app.di.AppServices
import app.language.ContextInitializer
import app.listeners.ListCallback
import app.listeners.SettingChangeCallback
import app.locations.LocationsViewModel
import app.locations.LocationsViewModelFactory
import app.ui.binding.ListLocationBinding
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.home.sub_view.navigation.ListLocationViewNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import weatherpage.MainScreenCallback
import org.greenrobot.eventbus.EventBus

class LocationListFragment : TrackedFragment() {
    protected lateinit var locationViewModel: LocationsViewModel
    protected lateinit var preferencesHelper: PreferencesHelper
    protected lateinit var viewModel: NavigationMenuLocationViewModel
    private lateinit var binding: ListLocationBinding
    /**
     * Read-only accessors for the binding and the locations view model; reading either before
     * onCreateView runs throws UninitializedPropertyAccessException.
     */
    val mBinding: ListLocationBinding get() = binding
    val mLocationViewModel: LocationsViewModel get() = locationViewModel

    /**
     * Null until onViewCreated sets it from the parent fragment.
     */
    var navigationCallback: LocationNavigationCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.list_location, container, false)
        // The platform call can return null if the layout lacks this ID, so the check fails fast
        // with the resource name instead of building a binding around a null view.
        view.findViewById<ListLocationViewNavigation>(R.id.viewNavigation).also {
            if (it == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewNavigation))
            }
            // The cast assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException.
            binding = ListLocationBinding((view as FrameLayout),it)
        }
        requireContext().let {
            // Both view models use this fragment's own store, so repeated calls return the same
            // instances, which survive configuration changes and are cleared with the fragment.
            viewModel =
                ViewModelProvider(
                    viewModelStore,
                    NavigationViewModelFactory(it),
                    defaultViewModelCreationExtras
                )[NavigationMenuLocationViewModel::class.java]
            locationViewModel =
                ViewModelProvider(
                    viewModelStore,
                    LocationsViewModelFactory(it),
                    defaultViewModelCreationExtras
                )[LocationsViewModel::class.java]
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The drawer fragment hosting this list must implement LocationNavigationCallback, or this
        // cast throws ClassCastException.
        navigationCallback = parentFragment as LocationNavigationCallback
        // The shared AppServices instance is created on first use if nothing has set it yet.
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        preferencesHelper = AppServices.instance!!.getPreferencesHelper(requireContext())
        // store app language if it has not been initialized
        val prefLanguage = preferencesHelper.getLanguage(appContext)
        // Covers both null and empty; a language that is already saved is left untouched.
        if (prefLanguage.isNullOrEmpty()) {
            val deviceLanguage = ContextInitializer.getLanguageCode(appContext)
            preferencesHelper.saveLanguage(deviceLanguage)
        }
        locationViewModel.isActive = false
        viewModel.preferences.registerListener(viewModel.preferenceListener)
        // The load runs on the IO dispatcher in the view model's scope, so it is cancelled when
        // the view model is cleared, not when this view is destroyed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAllWeather()
        }
        // EventBus throws if the same subscriber is registered twice, and the view model outlives
        // recreated views, so it is registered only once.
        if (!EventBus.getDefault().isRegistered(viewModel)) {
            EventBus.getDefault().register(viewModel)
        }
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and are not duplicated when the view is recreated.
        viewModel.weatherLiveData.observe(viewLifecycleOwner, ListCallback(this, 2))
        viewModel.unitSettingLiveData.observe(viewLifecycleOwner, SettingChangeCallback(this, 2))
        viewModel.timeLiveData.observe(viewLifecycleOwner, MainScreenCallback(this, 1))

    }

}
