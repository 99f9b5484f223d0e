/*
 * A fragment that lists saved addresses in a reorderable list, lets the user mark one as home, and
 * hands a result bundle back through the fragment result API. onCreateView builds the view model
 * and binding. onViewCreated wires the adapter, touch helper and view-model observers, then
 * requests a refresh; the loaded list reaches setAddresses, which reapplies the adapter's
 * remembered order before replacing its contents. A back callback registered in onCreate first
 * leaves edit mode, and otherwise removes the top fragment. setAddressChecked stores the new home
 * id and reschedules realtime and warning work for it.
 */
package app.locations

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenAnalyticsFragment
import app.callbacks.ListChangeCallback
import app.di.AppServices
import app.daily.ForecastObserver
import app.debugsettings.ToolbarClickHandler
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import app.listeners.BackPressClickListener
import app.listeners.EditModeClickListener
import app.notification2.HomeItemTouchCallback
import app.realtime.RealtimeNotifier
import app.realtime.RealtimeWorkScheduler
import app.ui.binding.ListScreenBinding
import app.weather.warning.WarningScheduler
import app.location2.WeatherRefreshHandler
import weatherpage.WidgetListCallback
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import kotlinx.coroutines.launch

class ManageLocationFragment : ScreenAnalyticsFragment() {
    var binding: ListScreenBinding? = null
    @JvmField var viewModel: LocationsViewModel? = null
    /**
     * The same Bundle instance is published in onStart and on back, so anything put into it in
     * between travels with the next publish.
     */
    val resultArgs = Bundle(0)
    /**
     * Returns the resultArgs object itself, not a copy.
     */
    val resultBundle get() = resultArgs
    @JvmField
    var adapter: AddressAdapter? = null
    private lateinit var mPreferencesHelper: PreferencesHelper
    var dialog: AlertDialog2? = null
    var billingHelper: billing.BillingHelper? = null

    override fun getScreenName() = "manageLocation"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val list = activity?.supportFragmentManager?.fragments
                // If another fragment sits above this one, that fragment is removed instead and
                // this screen stays.
                val lastResumedFragment = list?.lastOrNull()
                if (lastResumedFragment != null) {
                    if (lastResumedFragment is ManageLocationFragment) {
                        // In edit mode a back press only ends editing and keeps the screen open.
                        if (adapter?.editMode == true) {
                            finishEditing()
                        } else {
                            // Disabled first so this callback stops intercepting back presses once
                            // the screen is leaving.
                            isEnabled = false
                            onBackHandled(this@ManageLocationFragment)
                            with(requireActivity()) {
                                supportFragmentManager.beginTransaction().remove(this@ManageLocationFragment) // Remove the Fragment
                                    .commitAllowingStateLoss()
                                // commitAllowingStateLoss lets the removal go through even after
                                // state is saved, but popBackStack would throw then, so it runs
                                // only while started and before state is saved.
                                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !supportFragmentManager.isStateSaved) {
                                    supportFragmentManager.popBackStack()
                                }
                            }
                        }
                    } else {
                        with(requireActivity()) {
                            supportFragmentManager.beginTransaction().remove(lastResumedFragment) // Remove the Fragment
                                .commitAllowingStateLoss()
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && !supportFragmentManager.isStateSaved) {
                                supportFragmentManager.popBackStack()
                            }
                        }
                    }
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set here, before setAddresses and setAddressChecked can use it; calling them earlier
        // would throw UninitializedPropertyAccessException on the lateinit field.
        mPreferencesHelper = AppServices.instance.getPreferencesHelper(requireContext())

        val factory = LocationsViewModelFactory(requireContext())
        // Scoped to the fragment, so the same view model survives view recreation.
        viewModel = ViewModelProvider(this, factory).get(
            LocationsViewModel::class.java
        )

        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open dialog so it does not outlive the view.
        dialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Publishes the shared bundle each time the fragment starts.
        setFragmentResult("manage_locations_result", resultArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            // The refresh listener is attached, but pull-to-refresh stays disabled.
            it.refreshLayout.isEnabled = false
            it.refreshLayout.setOnRefreshListener(WeatherRefreshHandler(this))
            it.contentContainer.setOnClickListener(ToolbarClickHandler(this, 2))
            it.toolbar.setNavigationOnClickListener(BackPressClickListener(this, 4))
            it.emptyText.setOnClickListener(EditModeClickListener(1, this, it))
        }

        adapter = AddressAdapter(getSafeContext(), this)
        adapter?.setCurrentLocationStateChangeCallback(LocationSwitchListener(this))

        // Non-null because the adapter was assigned just above.
        val simpleItemTouchCallback = HomeItemTouchCallback(adapter!!)
        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)

        itemTouchHelper.attachToRecyclerView(binding?.list)
        // The adapter holds the same helper that is attached to the list.
        adapter?.let { it.itemTouchHelper = itemTouchHelper }

        binding?.list?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL, false
        )

        binding?.list?.adapter = adapter
        viewModel?.let {
            it.addresses.observe(viewLifecycleOwner, WidgetListCallback(this, 1)::invoke)
            it.addressListChanged.observe(viewLifecycleOwner, ListChangeCallback(this))
            it.weatherAddresses.observe(viewLifecycleOwner, ForecastObserver(this, 1))
            // Observers are registered before the refresh is requested.
            it.refreshAddresses()
        }
    }

    fun setAddresses(addresses: ArrayList<Address>) {
        val adapter = this.adapter ?: return
        val homeAddressId = mPreferencesHelper.homeAddressId
        // A home id already saved in the adapter wins; the preference value is used only when
        // savedHomeId is zero or negative.
        if (adapter.savedHomeId <= 0) {
            adapter.homeId = homeAddressId
        }

        val positionMap = adapter.positionMap
        // The first load records each id's priority. Later loads overwrite incoming priorities
        // with the remembered ones, so an unsaved reorder survives refreshes. Example: map {7→0,
        // 3→1}, incoming address 7 with priority 5 gets 0, and an id missing from the map keeps
        // its own priority.
        if (positionMap.isEmpty()) {
            for (address in addresses) {
                positionMap[address.id] = address.priority
            }
        } else {
            for (address in addresses) {
                val p = positionMap[address.id]
                if (p != null) {
                    address.priority = p
                }
            }
        }
        if (addresses.size > 1) addresses.sortWith(AddressPriorityComparator())

        // The adapter's own list instance is reused and its contents replaced.
        val oldAddresses = adapter.addresses
        oldAddresses.clear()
        oldAddresses.addAll(addresses)

        // A full notifyDataSetChanged is issued here only when updateCurrentLocation returns
        // false.
        val potentialMove = adapter.updateCurrentLocation(adapter.editMode)
        if (!potentialMove) {
            adapter.notifyDataSetChanged()
        }
    }

    /** Leaving the screen: the results gathered since onStart are published once more. */
    private fun onBackHandled(fragment: ManageLocationFragment) =
        fragment.setFragmentResult("manage_locations_result", fragment.resultArgs)

    fun finishEditing() {
        // The label is reset even when not editing. With a null adapter the check below does not
        // return, and the view-model step still runs.
        binding?.emptyText?.text = getString(R.string.str_edit)
        if (adapter?.editMode == false) return
        adapter?.setEditMode(false)
        viewModel?.let {
            // Runs on the view model's dispatcher within viewModelScope, so it outlives the
            // fragment's view but is cancelled when the view model is cleared.
            it.viewModelScope.launch(it.dispatcher) {
                it.finishItemTouchHelper()
            }
        }
    }

    fun setAddressChecked(address: Address, isChecked: Boolean) {
        // Read before the write, so the comparison below uses the previous home id.
        val oldAddressId = mPreferencesHelper.homeAddressId
        mPreferencesHelper.setHomeAddressId(address.id, isChecked)

        // Reselecting the current home only writes the preference and reschedules nothing.
        if (address.id != oldAddressId) {
            val context = getSafeContext()
            if (address.id != oldAddressId) {
                // Home screen address changed
                if (AppServices.instance.getPreferencesHelper(context).isRealtimeNotificationEnable) {
                    // Realtime work is scheduled just for the new address, and only when realtime
                    // notifications are enabled.
                    RealtimeWorkScheduler.scheduleForAddresses(context, arrayListOf(address))
                }
                if (WeatherWarningHelper.isWeatherWarningAddress(address.id)) {
                    if (oldAddressId != address.id) {
                        // Reschedule only when the new address is a saved warning address and the old one is not
                        val warningAddressList =
                            AppServices.instance.preferencesHelper?.badWeatherWarningAddressIds ?: emptyList()
                        val include1 = warningAddressList.contains(address.id)
                        val include2 = warningAddressList.contains(oldAddressId)
                        // Reschedules only when the new id is in the saved warning list and the
                        // old id is not.
                        if (include1 && !include2) {
                            // The old id is handed over for removal unless it is itself a warning
                            // address.
                            val oldRemoveIds: List<Long> =
                                if (oldAddressId == address.id) emptyList()
                                else if (WeatherWarningHelper.isWeatherWarningAddress(oldAddressId)) emptyList()
                                else arrayListOf(oldAddressId)
                            WarningScheduler.startOne(
                                context,
                                oldRemoveIds, arrayListOf(address),
                                scheduleForAllAddress = false
                            )

                        } else {
                            Log.d(
                                "WeatherWarningHelper",
                                "Skip BadWeatherWarningNotificationLauncher: selected warning address list unchanged"
                            )
                        }
                    } else {
                        Log.d(
                            "WeatherWarningHelper",
                            "Skip BadWeatherWarningNotificationLauncher: selected warning address list unchanged"
                        )
                    }
                }
            }
            // Called on every home change, whether or not realtime notifications are enabled.
            RealtimeNotifier.onAddressReplaced(getSafeContext(), address, oldAddressId)
        }
    }
}
