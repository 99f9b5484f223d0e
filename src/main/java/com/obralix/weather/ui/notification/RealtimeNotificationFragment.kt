/*
 * Runs the settings screen for realtime weather notifications. The screen has a master switch, six
 * per-type toggles and a location picker. onViewCreated sets up the view model, the helpers and
 * back handling, then loads the saved addresses off the main thread before initView restores the
 * toggles and attaches their listeners. Each toggle change starts the service or cancels that
 * type's notifications and saves the enabled set as JSON. A location pick maps the chosen names
 * back to Address objects, saves their ids, cancels notifications for removed places and starts
 * the service for added ones. onPause and onResume keep the master switch off while location
 * permission is missing.
 */
package com.obralix.weather.ui.notification

import adapter.LocationListAdapter
import app.analytics.BackEvent
import app.state.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.extensions.lifecycleScope
import app.base.ScreenAnalyticsFragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.realtimenotification.NotificationHelper
import com.obralix.weather.helper.realtimenotification.RealtimeNotificationService
import com.obralix.norterio.models.Address
import app.norterio.NorteRioManager as GreenDaoProvider
import app.ui.binding.FragmentRealtimeNotificationBinding as RealtimeNotificationBinding
import app.repository.AddressRepository as GreenDaoHelper
import dialog.LocationSelectorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.NotificationManagerHelper
import notification.NotificationType
import prefs.PreferencesProvider
import com.obralix.weather.R
import logging.AppLogger
import support.MessageHelper
import utils.CommonUtils
import app.notification2.PermissionUtils as LocationPermissionHelper
import viewmodel.RealtimeNotificationViewModel
import viewmodel.ViewModelFactory

class RealtimeNotificationFragment : ScreenAnalyticsFragment(), View.OnClickListener {

    /**
     * Inflated in onCreateView, so any view access before that throws because the property is
     * lateinit.
     */
    private lateinit var binding: RealtimeNotificationBinding
    private lateinit var viewModel: RealtimeNotificationViewModel
    /**
     * Reads the full address list the first time the location picker is opened.
     */
    private lateinit var greenDaoHelper: GreenDaoHelper
    private lateinit var preferencesHelper: PreferencesHelper

    /**
     * Cache of every stored address, filled once by selectLocation. A stored empty list is not
     * null, so it is not reloaded either.
     */
    private var allAddresses: List<Address>? = null
    /**
     * Addresses chosen for notifications. It stays null until the load in onViewCreated finishes,
     * and the location click does nothing while it is null.
     */
    private var selectedAddresses: List<Address>? = null
    /**
     * Maps address names back to addresses for SelectionResultMapper. It is rebuilt each time the
     * picker opens, and when two addresses share a name the later one wins.
     */
    private var addressesByName: Map<String, Address>? = null

    // True while fewer than five of the six notification items are switched off
    private val isAllowDisable: Boolean
        get() {
            // Example: with only rain and UV on, count is 4 and the result is true. With only rain
            // on, count is 5 and the result is false. With all six off, count is 6 and the result
            // is also false.
            var count = 0
            if (!binding.rainItem.toggle.isChecked) count++
            if (!binding.sunriseItem.toggle.isChecked) count++
            if (!binding.sunsetItem.toggle.isChecked) count++
            if (!binding.uvItem.toggle.isChecked) count++
            if (!binding.airQualityItem.toggle.isChecked) count++
            if (!binding.visibilityItem.toggle.isChecked) count++
            return count < 5
        }

    /**
     * Stops the user from switching off the last enabled item. When at least two items are on,
     * every toggle is made clickable again. Otherwise only the first checked toggle, in the fixed
     * order rain, sunrise, sunset, UV, air quality, visibility, is locked. Switching a second item
     * back on makes isAllowDisable true again, so the first branch unlocks the locked one.
     */
    private fun updateToggleClickability() {
        if (isAllowDisable) {
            binding.rainItem.toggle.isClickable = true
            binding.sunriseItem.toggle.isClickable = true
            binding.sunsetItem.toggle.isClickable = true
            binding.uvItem.toggle.isClickable = true
            binding.airQualityItem.toggle.isClickable = true
            binding.visibilityItem.toggle.isClickable = true
        } else if (binding.rainItem.toggle.isChecked) {
            // Lock the last enabled item so it cannot be switched off
            binding.rainItem.toggle.isClickable = false
        } else if (binding.sunriseItem.toggle.isChecked) {
            binding.sunriseItem.toggle.isClickable = false
        } else if (binding.sunsetItem.toggle.isChecked) {
            binding.sunsetItem.toggle.isClickable = false
        } else if (binding.uvItem.toggle.isChecked) {
            binding.uvItem.toggle.isClickable = false
        } else if (binding.airQualityItem.toggle.isChecked) {
            binding.airQualityItem.toggle.isClickable = false
        } else if (binding.visibilityItem.toggle.isChecked) {
            binding.visibilityItem.toggle.isClickable = false
        }
    }

    /**
     * Checks that the master flag is stored as on and, unless allowWithoutItems is true, that at
     * least two items are enabled. It shows a toast and returns false on the first check that
     * fails.
     */
    private fun canEnableNotifications(allowWithoutItems: Boolean = false): Boolean {
        if (!preferencesHelper.isMasterEnabled()) {
            ToastUtils.showShort(R.string.please_enable_realtime_notification_function)
            return false
        }
        if (!isAllowDisable && !allowWithoutItems) {
            ToastUtils.showShort(R.string.enable_atleast_one_notification)
            return false
        }
        return true
    }

    /**
     * Refreshes the lock first, so the new on/off count takes effect before any service call.
     * Switching an item on starts the service for that type only when it is not already running.
     * Switching it off cancels that type's notifications for the current selectedAddresses.
     */
    private fun applyNotificationItem(type: NotificationType, isOn: Boolean) {
        updateToggleClickability()
        if (isOn) {
            if (!ServiceUtils.isServiceRunning(RealtimeNotificationService::class.java)) {
                RealtimeNotificationService.startForType(mContext, type)
            }
        } else {
            NotificationHelper.cancelNotification(type, selectedAddresses)
        }
    }

    /**
     * Called from both permission and activity result callbacks. The service is started only when
     * both fine and coarse location are granted.
     */
    private fun startServiceIfPermitted() {
        if (LocationPermissionHelper.hasFineAndCoarseLocationPermission(mContext)) {
            RealtimeNotificationService.start(mContext)
        }
    }

    /**
     * Passed to the view model as its failure callback. Unchecking the master toggle fires its
     * change listener, which disables the item toggles and refreshes notifications with false.
     */
    private fun disableNotificationsWithToast() {
        MessageHelper.showMessage(
            context,
            R.string.str_location_permission_not_enable,
            1,
        )
        binding.masterToggle.isChecked = false
    }

    /**
     * Picks the label from the list size. Null still uses the count format, with a null argument.
     * Empty shows the choose-location prompt, and one address shows its name. Three addresses go
     * through the count format with 3.
     */
    private fun updateLocationText(addresses: List<Address>?) {
        val text: String = when {
            addresses == null -> getString(R.string.str_selected_location, addresses?.size)
            addresses.isEmpty() -> getString(R.string.choose_notification_location)
            addresses.size == 1 -> addresses[0].addressName
            else -> getString(R.string.str_selected_location, addresses.size)
        }
        binding.locationItem.setTextValue(text)
    }

    /**
     * The saved states are applied to the master and item toggles before their listeners are
     * attached. That way restoring state does not log analytics, start or cancel anything, or
     * rewrite the saved JSON.
     */
    private fun initView() {
        binding.masterToggle.isChecked = preferencesHelper.isMasterEnabled()
        binding.masterToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.masterToggle.isChecked) BackEvent.ON else BackEvent.OFF,
            )
            // Enabling or disabling the item toggles runs before the refresh. The checked state is
            // passed on as the view model's isPullSync flag.
            setAllTogglesEnabled(isChecked)
            refreshNotifications(isChecked)
        }

        updateLocationText(selectedAddresses)
        // When no JSON has been saved, the item toggles keep the checked states from the layout.
        val selectedIds = preferencesHelper.getSelectedNotificationJson()
        val selectedTypes = if (selectedIds != null) {
            // Reads the JSON array written by persistEnabledItems as enum values.
            val type = object : TypeToken<Array<NotificationType>>() {}.type
            Gson().fromJson(selectedIds, type) as Array<NotificationType>?
        } else null
        selectedTypes?.let { selectedTypes ->
            binding.rainItem.toggle.isChecked = NotificationType.RAIN_PROBABILITY in selectedTypes
            binding.sunriseItem.toggle.isChecked = NotificationType.SUNRISE in selectedTypes
            binding.sunsetItem.toggle.isChecked = NotificationType.SUNSET in selectedTypes
            binding.uvItem.toggle.isChecked = NotificationType.UV in selectedTypes
            binding.airQualityItem.toggle.isChecked = NotificationType.AIR_QUALITY in selectedTypes
            binding.visibilityItem.toggle.isChecked = NotificationType.VISIBILITY in selectedTypes
        }
        binding.locationItem.setOnClickListener(this)

        binding.rainItem.containerToggle.setOnClickListener {
            if (!canEnableNotifications()) {
                return@setOnClickListener
            }
        }
        binding.rainItem.toggle.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.rainItem.toggle.isChecked) BackEvent.RAIN_PROBABILITY_ON else BackEvent.RAIN_PROBABILITY_OFF,
            )
            applyNotificationItem(NotificationType.RAIN_PROBABILITY, isChecked)
            persistEnabledItems()
        }

        binding.sunriseItem.containerToggle.setOnClickListener {
            if (!canEnableNotifications()) {
                return@setOnClickListener
            }
        }
        binding.sunriseItem.toggle.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.sunriseItem.toggle.isChecked) BackEvent.SUNRISE_ON else BackEvent.SUNRISE_OFF,
            )
            applyNotificationItem(NotificationType.SUNRISE, isChecked)
            persistEnabledItems()
        }

        binding.sunsetItem.containerToggle.setOnClickListener {
            if (!canEnableNotifications()) {
                return@setOnClickListener
            }
        }
        binding.sunsetItem.toggle.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.sunsetItem.toggle.isChecked) BackEvent.SUNSET_ON else BackEvent.SUNSET_OFF,
            )
            applyNotificationItem(NotificationType.SUNSET, isChecked)
            persistEnabledItems()
        }

        binding.uvItem.containerToggle.setOnClickListener {
            if (!canEnableNotifications()) {
                return@setOnClickListener
            }
        }
        binding.uvItem.toggle.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.uvItem.toggle.isChecked) BackEvent.UV_ON else BackEvent.UV_OFF,
            )
            applyNotificationItem(NotificationType.UV, isChecked)
            persistEnabledItems()
        }

        binding.airQualityItem.toggle.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.airQualityItem.toggle.isChecked) BackEvent.AIR_QUALITY_ON else BackEvent.AIR_QUALITY_OFF,
            )
            applyNotificationItem(NotificationType.AIR_QUALITY, isChecked)
            persistEnabledItems()
        }
        binding.airQualityItem.containerToggle.setOnClickListener {
            if (!canEnableNotifications()) {
                return@setOnClickListener
            }
        }

        binding.visibilityItem.toggle.setOnCheckedChangeListener { _, isChecked ->
            AnalyticsHelper.logEvent(
                if (binding.visibilityItem.toggle.isChecked) BackEvent.VISIBILITY_ON else BackEvent.VISIBILITY_OFF,
            )
            applyNotificationItem(NotificationType.VISIBILITY, isChecked)
            persistEnabledItems()
        }
        binding.visibilityItem.containerToggle.setOnClickListener {
            if (!canEnableNotifications()) {
                return@setOnClickListener
            }
        }
        // Runs last, so the lock on the last enabled item is applied after the toggle states are
        // restored.
        setAllTogglesEnabled(binding.masterToggle.isChecked)
    }

    /**
     * The enabled state and clickability of all six toggles follow the master switch. When
     * enabling, updateToggleClickability must run after the blanket isClickable = true. Otherwise
     * the last enabled item would be left clickable and could be switched off.
     */
    private fun setAllTogglesEnabled(enabled: Boolean) {
        binding.rainItem.toggle.isEnabled = enabled
        binding.rainItem.toggle.isClickable = enabled
        binding.sunriseItem.toggle.isEnabled = enabled
        binding.sunriseItem.toggle.isClickable = enabled
        binding.sunsetItem.toggle.isEnabled = enabled
        binding.sunsetItem.toggle.isClickable = enabled
        binding.uvItem.toggle.isEnabled = enabled
        binding.uvItem.toggle.isClickable = enabled
        binding.airQualityItem.toggle.isEnabled = enabled
        binding.airQualityItem.toggle.isClickable = enabled
        binding.visibilityItem.toggle.isEnabled = enabled
        binding.visibilityItem.toggle.isClickable = enabled
        if (enabled) {
            updateToggleClickability()
        }
    }

    /**
     * Skipped when the fragment is not attached, since the master listener can fire from lifecycle
     * callbacks that set the switch.
     */
    private fun refreshNotifications(isPullSync: Boolean) {
        if (!isAdded) return
        viewModel.updateRealtimeNotification(
            mContext,
            selectedAddresses,
            isPullSync
        ) { disableNotificationsWithToast() }
    }

    /**
     * Builds the enabled types in the same fixed order as the toggles and saves them as a JSON
     * array of enum names. Example: rain and UV on are saved as RAIN_PROBABILITY, UV. initView
     * reads this array back.
     */
    private fun persistEnabledItems() {
        val selected = mutableListOf<NotificationType>()
        if (binding.rainItem.toggle.isChecked) selected.add(NotificationType.RAIN_PROBABILITY)
        if (binding.sunriseItem.toggle.isChecked) selected.add(NotificationType.SUNRISE)
        if (binding.sunsetItem.toggle.isChecked) selected.add(NotificationType.SUNSET)
        if (binding.uvItem.toggle.isChecked) selected.add(NotificationType.UV)
        if (binding.airQualityItem.toggle.isChecked) selected.add(NotificationType.AIR_QUALITY)
        if (binding.visibilityItem.toggle.isChecked) selected.add(NotificationType.VISIBILITY)
        Gson().toJson(selected, List::class.java)?.let { selectedJson ->
            preferencesHelper.saveNotificationJson(selectedJson)
        }
    }

    override fun getScreenName(): String = "notificationRealtimeNotificationScreen"

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): RealtimeNotificationFragment = RealtimeNotificationFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RealtimeNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Turning the switch off here fires its listener, so the item toggles are disabled and
     * notifications are refreshed with false.
     */
    override fun onPause() {
        if (!LocationPermissionHelper.hasFineAndCoarseLocationPermission(mContext)) {
            binding.masterToggle.isChecked = false
        }
        super.onPause()
    }

    /**
     * When permission is missing, the switch is forced off and the stored master flag is cleared
     * as well. The next resume then keeps it off even if permission has come back, until the user
     * turns it on.
     */
    override fun onResume() {
        super.onResume()
        if (LocationPermissionHelper.hasFineAndCoarseLocationPermission(mContext)) {
            binding.masterToggle.isChecked = preferencesHelper.isMasterEnabled()
        } else {
            binding.masterToggle.isChecked = false
            if (preferencesHelper.isMasterEnabled()) {
                preferencesHelper.setMasterEnabled(false)
            }
        }
        // Reads the flag after the possible reset above, so the toggles match the stored value.
        setAllTogglesEnabled(preferencesHelper.isMasterEnabled())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When restored from saved state, none of the setup below runs.
        if (savedInstanceState != null) {
            return
        }
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(requireContext())
        ).get(RealtimeNotificationViewModel::class.java)
        viewModel.initialize()
        greenDaoHelper = GreenDaoProvider.getInstance().getGreenDAOHelperWithCheck(context)
        preferencesHelper = PreferencesProvider.getInstance().getPreferencesHelper(requireContext())
        // Tied to viewLifecycleOwner, so the callback is removed with the view. Back pops this
        // fragment from the activity's stack.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    FragmentUtils.pop(requireActivity().supportFragmentManager)
                }
            }
        )
        // Logs the back event, then goes through the dispatcher so the callback above handles the
        // pop.
        binding.toolbar.setNavigationOnClickListener {
            AnalyticsHelper.logEvent(BackEvent.BACK)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // initView depends on selectedAddresses for the location label and later actions, so it
        // runs only after the load. It runs on Main because it touches views.
        lifecycleScope.launch(Dispatchers.IO + BaseApplication.coroutineExceptionHandler) {
            // Load the addresses selected for notifications
            val addressIds = preferencesHelper.getSelectedAddressIds()
            selectedAddresses =
                CommonUtils.getAddressesByIds(
                    requireContext(),
                    addressIds
                )
            withContext(Dispatchers.Main) {
                initView()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1102) {
            startServiceIfPermitted()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 104) {
            startServiceIfPermitted()
        }
    }

    override fun onClick(view: View) {
        // Clicks return early whenever CommonUtils.canClick() is false.
        if (!CommonUtils.canClick()) return
        when (view.id) {
            // Passes allowWithoutItems = true, so a location can be picked even when only one item
            // is enabled. The master flag must still be on.
            binding.locationItem.getId() -> {
                AnalyticsHelper.logEvent(BackEvent.LOCATION_WARNING)
                if (!canEnableNotifications(allowWithoutItems = true)) return
                selectedAddresses?.let { selected ->
                    selectLocation(
                        selected,
                        onSelectDone@{ selectedAddress, newSelectedAddress, unselectedAddress ->
                            AnalyticsHelper.logEvent(BackEvent.SELECT_LOCATION_DONE)

                            // skip if nothing changed
                            if (selectedAddress == selectedAddresses) {
                                AppLogger.log("Same addresses, skip")
                                return@onSelectDone
                            }

                            // The ids are saved and the label updated before cancelling, so the
                            // stored selection already excludes removed places. Only the newly
                            // added addresses are passed to the service start.
                            preferencesHelper.saveSelectedAddressIds(selectedAddress.map { it.id })
                            selectedAddresses = selectedAddress
                            updateLocationText(selectedAddress)
                            // Both helpers receive only the ids of addresses that were deselected
                            // in the picker.
                            NotificationHelper.cancelNotifications(
                                mContext,
                                unselectedAddress.map { it.id }
                            )
                            NotificationManagerHelper.removeNotifications(mContext, unselectedAddress.map { it.id })

                            RealtimeNotificationService.startForAddresses(
                                mContext,
                                ArrayList(newSelectedAddress)
                            )
                        },
                        ItemSelectionCallback(),
                    )
                }
            }
        }
    }

    /**
     * Loads every address on IO the first time, then returns to Main. If the list is empty or null
     * it shows a toast instead of the picker.
     */
    private fun selectLocation(
        preSelectedAddress: List<Address>,
        onSelectDone: (List<Address>, List<Address>, List<Address>) -> Unit,
        itemSelectCallback: LocationSelectorDialog.ItemSelectedListener
    ) {
        lifecycleScope.launch(Dispatchers.IO + BaseApplication.coroutineExceptionHandler) {
            if (allAddresses == null) {
                allAddresses = greenDaoHelper.getAllAddresses()
            }
            withContext(Dispatchers.Main) {
                if (allAddresses.isNullOrEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.empty_location), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    showLocationPicker(preSelectedAddress, onSelectDone, itemSelectCallback)
                }
            }
        }
    }

    /**
     * Called only after selectLocation has checked that allAddresses is non-empty. The adapter is
     * given the address names, and the current selection is marked by name.
     */
    private fun showLocationPicker(
        preSelectedAddress: List<Address>,
        onSelectDone: (List<Address>, List<Address>, List<Address>) -> Unit,
        itemSelectCallback: LocationSelectorDialog.ItemSelectedListener
    ) {
        val adapter = LocationListAdapter(requireActivity(), allAddresses!!)
        addressesByName = allAddresses?.associateBy { it.addressName }?.also {
            adapter.setItemNames(it.keys.toList())
        }
        // Hides the select-all option, so places are picked one at a time.
        adapter.showSelectAll = false
        adapter.showSelection(
            preSelectedAddress.map { it.addressName },
            SelectionResultMapper(onSelectDone, this),
            null,
            itemSelectCallback,
        )
    }

    /**
     * Adapts the adapter's three name sets (all selected, newly selected, unselected) into Address
     * lists, in the same order, for onDone. Names missing from the fragment's map are dropped. It
     * keeps a reference to the fragment so it reads the map current at callback time.
     */
    private class SelectionResultMapper(
        private val onDone: (List<Address>, List<Address>, List<Address>) -> Unit,
        private val fragment: RealtimeNotificationFragment,
    ) : (LinkedHashSet<String>, LinkedHashSet<String>, LinkedHashSet<String>) -> Unit {
        override fun invoke(
            listSelectedAddress: LinkedHashSet<String>,
            listNewSelectedAddress: LinkedHashSet<String>,
            listUnselectedAddress: LinkedHashSet<String>
        ) {
            // Null only if the picker was never shown, in which case all three lists come out
            // empty.
            val map = fragment.addressesByName
            val selected = listSelectedAddress.mapNotNull { map?.get(it) }
            val unselected = listUnselectedAddress.mapNotNull { map?.get(it) }
            val newSelected = listNewSelectedAddress.mapNotNull { map?.get(it) }
            onDone(selected, newSelected, unselected)
        }
    }

    /**
     * Only logs an analytics event for each item tapped in the location dialog.
     */
    private class ItemSelectionCallback : LocationSelectorDialog.ItemSelectedListener {
        override fun onItemSelected(item: String) {
            AnalyticsHelper.logEvent(BackEvent.SELECT_LOCATION_ITEM)
        }
    }
}
