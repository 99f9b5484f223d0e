/*
 * Fragment screen for realtime weather notifications, with a switch (i), a location row (h) and
 * six metric toggles. On a fresh creation it resolves the stored address ids on the IO dispatcher.
 * Then, on the main thread, it restores the switch and toggle states from preferences before
 * attaching listeners that hold this fragment. The public methods share the bound views and
 * selectedAddresses: validateToggleChange gates changes, saveSelectedTypes persists the set,
 * applyWarningType schedules or clears per-metric work, and updateToggleClickable locks the last
 * checked toggle. onResume and onPause re-sync the switch with notification permission.
 */
package app.listeners

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.BackEvent
import app.base.ScreenAnalyticsFragment
import app.repository.AddressRepository
import app.debugsettings.DebugClickListener
import app.debugsettings.DebugClickListener as FragmentClickListener
import app.listeners.AddressSelectionCallback as AddressSelectionListener
import app.listeners.RealtimeNotificationToggleListener as TimeIntervalApplyListener
import app.listeners.GenericClickListener
import app.debugsettings.ToolbarClickListener
import app.debugsettings.WeatherViewModel
import app.debugsettings.WeatherViewModelFactory
import app.di.AppServices
import app.extensions.trackClickEvent
import json.JsonConverter
import logging.AppLogger
import app.notification2.PermissionUtils
import app.notification2.WeatherUtils
import app.notify.RealtimeNotifier
import app.realtime.MetricType
import app.realtime.RealtimeWorkScheduler
import app.realtime.flagKey as createFlagState
import app.realtime.removeKeys
import app.ui.binding.FragmentRealtimeNotificationBinding
import app.norterio.NorteRioManager
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator
import com.obralix.norterio.models.Address
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RealtimeNotificationFragment : ScreenAnalyticsFragment(), View.OnClickListener {
    lateinit var binding: FragmentRealtimeNotificationBinding
    lateinit var viewModel: WeatherViewModel
    /**
     * Read-only aliases returning the same lateinit objects, so reading either before it is set
     * throws just like the field itself.
     */
    val mViewModel: WeatherViewModel get() = viewModel
    val mBinding: FragmentRealtimeNotificationBinding get() = binding
    lateinit var preferencesHelper: PreferencesHelper
    lateinit var adHelper: AddressRepository
    /**
     * Addresses resolved from the stored realtime address ids; null until the load coroutine in
     * onViewCreated finishes, which hasAddresses, onClick and applyWarningType all tolerate.
     */
    var selectedAddresses: List<Address>? = null
    var addressIds: ArrayList<Address>? = null
    var indicatorMap: Map<String, Address>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding1 = FragmentRealtimeNotificationBinding.inflate(inflater, container, false)
        binding = binding1
        return binding.root
    }

    /**
     * Queried again on every read, so a permission granted or revoked in system settings shows up
     * at the next check.
     */
    private val isNotificationPermissionGranted: Boolean
        get() = PermissionUtils.isNotificationPermissionGranted(appContext)

    override fun onPause() {
        // Clears the switch on leaving when permission is missing; onResume derives its state
        // again anyway.
        if (!isNotificationPermissionGranted) {
            binding.i.isChecked = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val isGranted = isNotificationPermissionGranted
        // With permission the switch mirrors the stored flag; without it the switch is forced off
        // and, if the stored flag is on, false is written to the enable preference.
        if (isGranted) {
            binding.i.isChecked = preferencesHelper.isRealtimeNotificationEnable
        } else {
            binding.i.isChecked = false
            if (preferencesHelper.isRealtimeNotificationEnable) {
                preferencesHelper.putBoolean("PREF_ENABLE_REALTIME_NOTIFICATION_v146", false)
            }
        }
        // Toggle enablement follows the stored flag rather than the switch, read after the write
        // above.
        setTogglesEnabled(preferencesHelper.isRealtimeNotificationEnable)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation from saved state everything below is skipped, including the view model,
        // both helpers and all listeners; only a fresh creation initializes them.
        if (savedInstanceState != null) return
        viewModel = ViewModelProvider(
            this,
            WeatherViewModelFactory(requireContext())
        )[WeatherViewModel::class.java]
        viewModel.registerScreen(visibleDuration, "realtimeNotification")
        adHelper = NorteRioManager.getInstance().getDao(context)
        preferencesHelper = AppServices.getInstance().getPreferencesHelper(requireContext())
        // The callback is tied to viewLifecycleOwner, so back presses pop the fragment manager's
        // stack only while this view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    FragmentUtils.pop(requireActivity().supportFragmentManager)
                }
            })
        binding.j.setNavigationOnClickListener(DebugClickListener(this, 1))

        // Address lookup runs on the IO dispatcher, and every view access is posted back to Main
        // because views may only be touched on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val realtimeAddressIds = preferencesHelper.realtimeNotificationAddressIds
            selectedAddresses = WeatherUtils.getAddressesById(requireContext(), realtimeAddressIds)
            withContext(Dispatchers.Main) {
                // The switch state is set before its listener is attached, so restoring it does
                // not fire the listener.
                binding.i.isChecked = preferencesHelper.isRealtimeNotificationEnable
                binding.i.setOnCheckedChangeListener(TimeIntervalApplyListener(binding, this@RealtimeNotificationFragment, 0))
                updateLocationText(selectedAddresses)

                // Fallback is every MetricType serialized, so with nothing saved each of the six
                // toggles below finds its type and starts checked.
                val defaultList = JsonConverter().toJson(
                    MetricType.entries.toMutableList(), List::class.java
                )

                val json = preferencesHelper.preferences.getString(
                    "PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME",
                    defaultList
                )

                // A null result leaves the toggles in their layout state.
                val savedTypes = json?.let {
                    JsonConverter().fromJson(it, Array<MetricType>::class.java)
                } as Array<MetricType>?

                val airQualityToggle = binding.b
                val visibilityToggle = binding.g
                val rainProbabilityToggle = binding.c
                val sunriseToggle = binding.d
                val sunsetToggle = binding.e
                val uvToggle = binding.f

                // Checked states are restored before the change listeners are attached below, so
                // these assignments reach none of those listeners.
                savedTypes?.let { selectedTypes ->
                    rainProbabilityToggle.toggle.isChecked = selectedTypes.contains(MetricType.RAIN_PROBABILITY)
                    sunriseToggle.toggle.isChecked = selectedTypes.contains(MetricType.SUNRISE)
                    sunsetToggle.toggle.isChecked = selectedTypes.contains(MetricType.SUNSET)
                    uvToggle.toggle.isChecked = selectedTypes.contains(MetricType.UV)
                    airQualityToggle.toggle.isChecked = selectedTypes.contains(MetricType.AIR_QUALITY)
                    visibilityToggle.toggle.isChecked = selectedTypes.contains (MetricType.VISIBILITY)
                }

                // The location row is handled by this fragment's onClick.
                binding.h.setOnClickListener(this@RealtimeNotificationFragment)

                rainProbabilityToggle.containerToggle.setOnClickListener(DialogClickListener(this@RealtimeNotificationFragment))
                rainProbabilityToggle.toggle.setOnCheckedChangeListener(RainProbabilityToggleListener(binding, this@RealtimeNotificationFragment))

                sunriseToggle.containerToggle.setOnClickListener(ToggleContainerClickListener(this@RealtimeNotificationFragment, 0))
                sunriseToggle.toggle.setOnCheckedChangeListener(SunriseToggleListener(binding, this@RealtimeNotificationFragment, 0))

                sunsetToggle.containerToggle.setOnClickListener(ToolbarClickListener(this@RealtimeNotificationFragment, 1))
                sunsetToggle.toggle.setOnCheckedChangeListener(SunsetToggleListener(binding, this@RealtimeNotificationFragment))

                uvToggle.containerToggle.setOnClickListener(GenericClickListener(this@RealtimeNotificationFragment, 0))
                uvToggle.toggle.setOnCheckedChangeListener(UvToggleListener(binding, this@RealtimeNotificationFragment))

                airQualityToggle.toggle.setOnCheckedChangeListener(AirQualityToggleListener(binding, this@RealtimeNotificationFragment))
                airQualityToggle.containerToggle.setOnClickListener(FragmentClickListener(this@RealtimeNotificationFragment, 1))

                visibilityToggle.toggle.setOnCheckedChangeListener(VisibilityToggleListener(binding, this@RealtimeNotificationFragment, 0))
                visibilityToggle.containerToggle.setOnClickListener(IndexedClickListener(this@RealtimeNotificationFragment, 1))

                // Runs last so the clickable lock sees the restored states; here the gate is the
                // switch just restored, while onResume uses the stored flag.
                setTogglesEnabled(binding.i.isChecked)
            }
        }
    }

    override fun onOptionSelected(id: Int) {
        // Option 1102 schedules realtime work only if notification permission is granted by now;
        // otherwise nothing happens.
        if(id == 1102){
            if (isNotificationPermissionGranted) {
                RealtimeWorkScheduler.scheduleRealtime(appContext)
            }
        }
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onPermissionsResult(requestCode, permissions, grantResults)
        // Same scheduling for permission request 104, again only once permission is actually
        // granted.
        if(requestCode == 104){
            if (isNotificationPermissionGranted) {
                RealtimeWorkScheduler.scheduleRealtime(appContext)
            }
        }
    }

    override fun getScreenName(): String {
        return "realtimeNotification"
    }

    override fun onClick(v: View) {
        // Ignore clicks that follow the previous one within 300 ms
        if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L) return
        // The timestamp lives in WeatherUtils, so the window is shared with every other caller.
        // For example, clicks at 1000 ms and 1200 ms differ by 200, so the second is dropped and
        // the stamp stays 1000, letting a click at 1350 through.
        WeatherUtils.lastClickTime = SystemClock.elapsedRealtime()
        if (v.id == binding.h.id) {
            trackClickEvent(BackEvent.LOCATION_WARNING)
            // Passing true skips the two-toggle rule, so only a disabled realtime setting blocks
            // the picker, with a toast.
            val canChange = validateToggleChange(true)
            if(!canChange) return
            // Nothing opens until the address load has produced a list; an empty list still
            // reaches selectLocation.
            selectedAddresses?.let { selectedAddresses ->
                val selectionListener = AddressSelectionListener(this)
                val itemLocationCheckListener = ItemLocationCheckListener(this)
                @Suppress("UNCHECKED_CAST")
                selectLocation(
                    selectedAddresses,
                    selectionListener,
                    itemLocationCheckListener
                )
            }
        }
    }

    /**
     * True only once addresses are loaded and at least one exists.
     */
    fun hasAddresses(): Boolean = !selectedAddresses.isNullOrEmpty()

    // At least two metrics have to stay enabled
    fun canEnableMoreToggles(): Boolean {
        // Counts unchecked among the six metric toggles: two checked gives 4 unchecked and true,
        // one checked gives 5 and false, none checked gives 6 and false.
        var uncheckedCount = 0

        if (!binding.c.toggle.isChecked) uncheckedCount += 1
        if (!binding.d.toggle.isChecked) uncheckedCount += 1
        if (!binding.e.toggle.isChecked) uncheckedCount += 1
        if (!binding.f.toggle.isChecked) uncheckedCount += 1
        if (!binding.b.toggle.isChecked) uncheckedCount += 1
        if (!binding.g.toggle.isChecked) uncheckedCount += 1

        return uncheckedCount < 5
    }

    fun updateToggleClickable() {
        // While at least two are checked, all six stay clickable, and this branch is what unlocks
        // a toggle locked earlier. With one checked, the first checked in c, d, e, f, b, g order
        // becomes unclickable so it cannot be switched off; with none checked, nothing changes.
        if (this.canEnableMoreToggles()) {
            binding.c.toggle.isClickable = true
            binding.d.toggle.isClickable = true
            binding.e.toggle.isClickable = true
            binding.f.toggle.isClickable = true
            binding.b.toggle.isClickable = true
            binding.g.toggle.isClickable = true
        } else {
            val toggles = listOf(binding.c, binding.d, binding.e, binding.f, binding.b, binding.g)
            toggles.firstOrNull { it.toggle.isChecked }?.toggle?.isClickable = false

        }
    }

    fun validateToggleChange(isAutoEnable: Boolean): Boolean {
        // Fails with a toast whenever realtime notifications are off in preferences, whatever
        // isAutoEnable is.
        if (!preferencesHelper.isRealtimeNotificationEnable) {
            ToastUtils.showShort(R.string.msg_is_realtime_notification_disable)
            return false
        }
        // Otherwise, unless isAutoEnable is set, fewer than two checked toggles blocks the change
        // with a different toast.
        if (!canEnableMoreToggles() && !isAutoEnable) {
            ToastUtils.showShort(R.string.msg_turn_off_top_metric)
            return false
        }

        return true
    }

    fun applyWarningType(warningType: MetricType, isReadyChecked: Boolean) {
        // Refreshes the clickable lock first, from toggle states that have already changed.
        updateToggleClickable()
        if (isReadyChecked) {
            // Turning a metric on schedules realtime work for that metric alone.
            RealtimeWorkScheduler.scheduleRealtime(appContext, warningType)
        } else {
            val addresses = this.selectedAddresses
            // Uses the shared service's helper and its context, not this fragment's lateinit
            // field; if that helper is null, nothing is deleted or reset.
            val preferencesHelper = AppServices.getInstance().preferencesHelper
            if (preferencesHelper != null) {
                val context = preferencesHelper.context
                // Shown notifications for this metric are removed for every selected address id in
                // one call; a null address list passes null.
                val ids = addresses?.map { it.id.toLong() }?.toCollection(ArrayList())
                RealtimeNotifier(context).deleteNotifications(ids, warningType)
                // Then, per address, this metric's flag keys are removed from the separate
                // weather_realtime_notification_flag preferences, one editor per address, each
                // applied asynchronously.
                addresses?.forEach {
                    val addressId = it.id.toLong()
                    AppLogger.log("Reset " + warningType.name + " state")
                    val editor = preferencesHelper.context
                        .getSharedPreferences("weather_realtime_notification_flag", Context.MODE_PRIVATE)
                        .edit()
                    editor.removeKeys(createFlagState(addressId, warningType), addressId, warningType)
                    editor.apply()
                }
            }
        }
    }

    fun updateLocationText(addresses: List<Address>?) {
        val count = addresses?.size;
        // An empty list shows the empty title and exactly one shows its name. Otherwise the count
        // format is used: 3 addresses give the count string with 3, and a null list passes null as
        // its argument.
        binding.h.setTextValue (
            if (addresses != null && addresses.isEmpty()) getString(R.string.addressListEmptyTitle)
            else if (count == null || count != 1) resources.getString(R.string.more_location_count, count)
            else addresses!!.first().addressName
        )
    }

    fun saveSelectedTypes(){
        // The c, d, e, f, b, g toggles map to the same metrics as in onViewCreated, and the list
        // goes under the key read there, so the selection is restored when the view is created
        // again.
        val selected = mutableListOf<MetricType>()

        if (binding.c.toggle.isChecked) selected.add(MetricType.RAIN_PROBABILITY)
        if (binding.d.toggle.isChecked) selected.add(MetricType.SUNRISE)
        if (binding.e.toggle.isChecked) selected.add(MetricType.SUNSET)
        if (binding.f.toggle.isChecked) selected.add(MetricType.UV)
        if (binding.b.toggle.isChecked) selected.add(MetricType.AIR_QUALITY)
        if (binding.g.toggle.isChecked) selected.add(MetricType.VISIBILITY)

        val json = JsonConverter().toJson(selected, List::class.java)

        // A null serialization leaves the previous selection stored.
        json?.let {
            preferencesHelper.putString("PREF_LIST_SELECTED_INDEX_NOTIFICATION_REALTIME", it)
        }

    }

    fun setTogglesEnabled(enabled: Boolean) {
        // Each toggle gets both enabled and clickable set, because updateToggleClickable only
        // changes clickability.
        binding.c.toggle.isEnabled = enabled
        binding.c.toggle.isClickable = enabled

        binding.d.toggle.isEnabled = enabled
        binding.d.toggle.isClickable = enabled

        binding.e.toggle.isEnabled = enabled
        binding.e.toggle.isClickable = enabled

        binding.f.toggle.isEnabled = enabled
        binding.f.toggle.isClickable = enabled

        binding.b.toggle.isEnabled = enabled
        binding.b.toggle.isClickable = enabled

        binding.g.toggle.isEnabled = enabled
        binding.g.toggle.isClickable = enabled

        // Only when enabling, the lock is applied after the blanket assignments above; applying it
        // earlier would be undone by them.
        if (enabled) updateToggleClickable()
    }

}
