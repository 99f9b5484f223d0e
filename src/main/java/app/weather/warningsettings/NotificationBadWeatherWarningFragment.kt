/*
 * A settings screen for bad-weather warnings: a master switch plus three per-type toggles (rain
 * probability, UV, AQI) and a row that opens location selection. onViewCreated builds the view
 * model and preferences, then loads the saved warning addresses on an IO coroutine and wires the
 * switch, toggles and location text on the main thread. Toggle changes go through
 * updateWarningNotifications, which shows or removes notifications, and saveSelectedWarnings,
 * which writes the selection back as JSON. onResume and onPause keep the switch in line with the
 * notification permission, and setTogglesEnabled with updateToggleClickability decide which
 * toggles the user may touch.
 */
package app.weather.warningsettings

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.FirebaseAnalytics
import app.base.ScreenAnalyticsFragment
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.obralix.weather.BaseApplication
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.helper.weatherwarning.WarningMessage
import com.obralix.weather.helper.weatherwarning.WarningType
import com.obralix.weather.helper.weatherwarning.WeatherWarningHelper
import com.obralix.norterio.models.Address
import app.di.AppServices as DataManager
import app.ui.binding.FragmentNotificationBadWeatherWarningBinding
import com.obralix.weather.ui.dialogs.SelectLocationDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.firebase.analytics.FirebaseAnalytics as AnalyticsTracker
import app.repository.AddressRepository as CommonUtils
import helper.ClickGuard
import app.notification2.NotificationCenter
import app.notification2.PermissionUtils
import viewmodel.SettingsViewModel
import viewmodel.SettingsViewModelFactory
import app.weather.warning.WarningNotifier as WarningNotificationHelper
import app.weather.warning.WarningScheduler
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Acts as its own click listener; only the location row is routed to onClick.
 */
class NotificationBadWeatherWarningFragment :
    ScreenAnalyticsFragment(),
    View.OnClickListener {
    lateinit var mViewModel: SettingsViewModel
    lateinit var mBinding: FragmentNotificationBadWeatherWarningBinding
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var mPreferencesHelper: PreferencesHelper

    var addressMap: Map<String, Address>? = null
    var addresses: List<Address>? = null
    var warningList: ArrayList<Address>? = null
    /**
     * Built on first access from requireContext(), so it can only be read while the fragment is
     * attached.
     */
    val mGreenDAOHelper: app.repository.AddressRepository by lazy { app.norterio.NorteRioManager.getInstance().getDao(requireContext()) }

    override fun getScreenName(): String = "notificationBadWeatherWarning"

    /** The screen that was shown when this one opened. */
    private fun getSourceScreen(): String? = BaseApplication.instance?.screenName

    /** The switch may change the warnings once the screen is attached and set up. */
    fun canUpdateWarnings(): Boolean = isAdded && ::mViewModel.isInitialized

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentNotificationBadWeatherWarningBinding
        .inflate(inflater, container, false)
        .also { mBinding = it }
        .root

    /**
     * Without notification permission the switch is forced off before pausing; setting isChecked
     * fires the switch listener if one is already attached and the state changes.
     */
    override fun onPause() {
        if (!PermissionUtils.hasNotificationPermission(safeContext())) {
            mBinding.switchWarning.isChecked = false
        }
        super.onPause()
    }

    /**
     * With permission the switch mirrors the stored flag; without it the switch is cleared and the
     * stored flag is reset to false, so the toggles below are then disabled.
     */
    override fun onResume() {
        super.onResume()
        when (PermissionUtils.hasNotificationPermission(safeContext())) {
            true -> {
                mBinding.switchWarning.isChecked = mPreferencesHelper.isBadWeatherWarningEnable2
            }
            else -> {
                mBinding.switchWarning.isChecked = false
                if (mPreferencesHelper.isBadWeatherWarningEnable2) {
                    mPreferencesHelper.putBoolean("PREF_BAD_WEATHER_WARNING_ENABLE_v146", false)
                }
            }
        }

        setTogglesEnabled(mPreferencesHelper.isBadWeatherWarningEnable2)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Nothing below runs when the fragment is restored from saved state, so the view model,
        // preferences and listeners are only set up on a fresh creation.
        if (savedInstanceState != null) {
            return
        }

        mViewModel = ViewModelProvider(
            this,
            SettingsViewModelFactory(requireContext())
        )[SettingsViewModel::class.java]
        mViewModel.initScreen(getSourceScreen(), "notificationBadWeatherWarning")
        analyticsTracker = FirebaseAnalytics.getInstance(requireContext())
        // Creates the services singleton on demand so the preferences helper can be read from it.
        if (DataManager.instance == null) {
            DataManager.instance = DataManager()
        }
        mPreferencesHelper = DataManager.instance!!.getPreferencesHelper(requireContext())

        // Bound to viewLifecycleOwner, so the callback is dropped with the view; back pops the
        // activity's fragment manager.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    FragmentUtils.pop(requireActivity().supportFragmentManager)
                }
            }
        )

        // Routed through the dispatcher so the toolbar arrow ends in the same pop as the back key.
        mBinding.toolbar.setNavigationOnClickListener { _: View? -> activity?.onBackPressedDispatcher?.onBackPressed() }
        // Address lookup by stored ids runs on IO; every view change happens inside the Main
        // block.
        lifecycleScope.launch(Dispatchers.IO) {
            val addressIds = mPreferencesHelper.badWeatherWarningAddressIds
            addresses = app.notification2.WeatherUtils.getAddressesById(requireContext(), addressIds)
            withContext(Dispatchers.Main) {
                // The checked state is assigned before the listener, so the initial value does not
                // trigger it. The listener stores the switch through the view model and refreshes
                // the location text.
                mBinding.switchWarning.also {
                    it.isChecked = mPreferencesHelper.isBadWeatherWarningEnable2
                    it.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                        SwitchCheckListener(mBinding, this@NotificationBadWeatherWarningFragment, 0).onCheckedChanged(button, isChecked)
                        updateLocationText(addresses)
                    }
                }
                // Update init location text
                updateLocationText(addresses)

                // When no selection is stored, all three types are saved as the default and then
                // read back, so the parsing below always works on the stored string.
                var list = mPreferencesHelper.selectedWarningTypes
                if (list.isNullOrEmpty()) {
                    list = ArrayList<WarningType>().apply {
                        add(WarningType.RAIN_PROBABILITY)
                        add(WarningType.UV)
                        add(WarningType.AQI_INDEX)
                    }.let(GsonUtils::toJson)

                    mPreferencesHelper.putString(
                        "PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING",
                        list
                    )
                    list = mPreferencesHelper.selectedWarningTypes
                }

                // Toggles are checked before their listeners are attached, so restoring the saved
                // selection does not show notifications or rewrite the preference.
                val listWarning = Gson().fromJson(list, Array<WarningType>::class.java)
                mBinding.rainIndicator.also {
                    it.toggle.isChecked = listWarning.contains(WarningType.RAIN_PROBABILITY)
                }
                mBinding.uvIndicator.also {
                    it.toggle.isChecked = listWarning.contains(WarningType.UV)
                }
                mBinding.aqiIndicator.also {
                    it.toggle.isChecked = listWarning.contains(WarningType.AQI_INDEX)
                }
                mBinding.locationSetting.setOnClickListener(this@NotificationBadWeatherWarningFragment)

                // Tapping the row container flips the toggle, which fires the toggle's own
                // listener below.
                mBinding.rainIndicator.containerToggle.setOnClickListener { _: View? ->
                    mBinding.rainIndicator.toggle.isChecked =
                        !mBinding.rainIndicator.toggle.isChecked
                }

                // Each toggle change first updates notifications for that one type, then saves all
                // three states.
                mBinding.rainIndicator.toggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                    updateWarningNotifications(WarningType.RAIN_PROBABILITY, isChecked)
                    saveSelectedWarnings()
                }

                mBinding.uvIndicator.also {
                    it.toggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                        updateWarningNotifications(WarningType.UV, isChecked)
                        saveSelectedWarnings()
                    }
                    it.containerToggle.setOnClickListener { _: View? ->
                        it.toggle.isChecked = !it.toggle.isChecked
                    }
                }

                mBinding.aqiIndicator.also {
                    it.toggle.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                        updateWarningNotifications(WarningType.AQI_INDEX, isChecked)
                        saveSelectedWarnings()
                    }
                    it.containerToggle.setOnClickListener { _: View? ->
                        it.toggle.isChecked = !it.toggle.isChecked
                    }
                }

                // Toggles start enabled only if the master switch is on.
                setTogglesEnabled(mBinding.switchWarning.isChecked)
            }
        }
    }

    /**
     * Only option 1102 is handled, and only when notification permission is granted.
     */
    override fun onOptionSelected(optionId: Int) {
        if (optionId == 1102 && PermissionUtils.hasNotificationPermission(safeContext())) {
            NotificationCenter.checkEnableBadWeatherWarningNotification(2, 0, safeContext(), true)
        }
    }

    /**
     * After request 104, the warning notification is enabled only if permission is now granted; a
     * denial does nothing here.
     */
    override fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 104) {
            if (PermissionUtils.hasNotificationPermission(safeContext())) {
                NotificationCenter.checkEnableBadWeatherWarningNotification(2, 0, safeContext(), true)
            }
        }
    }

    /**
     * Clicks within 300 ms of the last accepted one are ignored; the shared time is only updated
     * on accepted clicks. Example: accepted at 1000 ms, a click at 1200 ms is dropped (200 < 300),
     * one at 1350 ms is accepted.
     */
    override fun onClick(view: View) {
        if (SystemClock.elapsedRealtime() - ClickGuard.lastClickTime < 300) {
            return
        }
        ClickGuard.lastClickTime = SystemClock.elapsedRealtime()

        if (view.getId() == mBinding.locationSetting.id) {
            logEvent("locationToWarning", "")
            // Passing true skips the toggle-count check, so only the master switch being off
            // blocks the picker, with a toast.
            if (!validateEnable(true)) return
            // If the addresses have not loaded yet, the click does nothing.
            addresses?.let { currentAddresses ->
                // Handle location selection logic here
                val callback = AddressSelectionCallback(this@NotificationBadWeatherWarningFragment)
                val listener = LocationItemListener()

                lifecycleScope.launch(Dispatchers.IO) {
                    selectLocation(this@NotificationBadWeatherWarningFragment, currentAddresses, callback, listener)
                }
            }
        }
    }

    /**
     * Picks the label from the count: an empty list uses one string resource, a null list or any
     * count other than one uses a formatted resource with the count (null when the list is null),
     * and exactly one address shows that address's name.
     */
    fun updateLocationText(addresses: List<Address>?) {
        val s = addresses?.size
        val locationText = when {
            addresses != null && addresses.isEmpty() -> {
                getString(2131821348)
            }

            s == null || s != 1 -> {
                getString(2131820886, s)
            }

            else -> {
                addresses!!.first().addressName
            }
        }

        mBinding.locationSetting.setTextValue(locationText)
    }

    /**
     * Clickability is recomputed first so the lock on the last checked toggle reflects the new
     * state.
     */
    fun updateWarningNotifications(type: WarningType, isEnable: Boolean) {
        updateToggleClickability()
        if (isEnable) {
            // Enabling shows, for each stored address id, the cached warning messages of this type
            // for that address, each passed along with the full message list for the address; ids
            // with no cached messages are skipped.
            mPreferencesHelper
                .badWeatherWarningAddressIds
                ?.forEach { addressId: Long ->
                    WeatherWarningHelper.warningMessagesByAddressId
                        ?.get(addressId)
                        ?.let { messages ->
                            messages.forEach { warnMessage: WarningMessage ->
                                if (warnMessage.messageType == type && warnMessage.addressId == addressId
                                ) {
                                    WarningNotificationHelper.showNotifications(
                                        arrayListOf(warnMessage),
                                        ArrayList(messages)
                                    )
                                }
                            }
                        }
                }
            // AQI warnings are also rescheduled for the addresses.
            if (type === WarningType.AQI_INDEX) {
                WarningScheduler.scheduleForAddresses(safeContext(), false, null)
            }
        } else {
            // Disabling removes notifications for the addresses loaded when the view was created,
            // not the ids in preferences.
            val listAddressId = addresses?.map { address: Address ->
                address.id
            }
            Log.d(
                "WeatherWarningHelper",
                "Remove notification by type " + type.name + " with address ids = " + listAddressId
            )
            if (BaseApplication.instance != null && listAddressId != null) {
                for (addressId in listAddressId) {
                    WeatherWarningHelper.removeNotificationByType(addressId, type)
                }
            }
        }
    }

    /**
     * Counts unchecked toggles and returns true when fewer than two are unchecked, that is, when
     * at least two of the three are checked. Example: rain on, UV on, AQI off gives one unchecked,
     * so true.
     */
    fun isMostWarningsEnabled(): Boolean {
        var numberEnabledType = 0
        if (!mBinding.rainIndicator.toggle.isChecked) {
            numberEnabledType++
        }
        if (!mBinding.uvIndicator.toggle.isChecked) {
            numberEnabledType++
        }
        if (!mBinding.aqiIndicator.toggle.isChecked) {
            numberEnabledType++
        }

        return numberEnabledType < 2
    }

    /**
     * When at least two toggles are checked all three are clickable; otherwise the first checked
     * toggle in rain, UV, AQI order is made unclickable so it cannot be turned off. Example: only
     * UV checked gives two unchecked, so UV is locked; with none checked no branch changes
     * anything.
     */
    fun updateToggleClickability() {
        val mostWarningsEnabled = isMostWarningsEnabled()

        when {
            mostWarningsEnabled -> {
                mBinding.rainIndicator.toggle.isClickable = true
                mBinding.uvIndicator.toggle.isClickable = true
                mBinding.aqiIndicator.toggle.isClickable = true
            }

            mBinding.rainIndicator.toggle.isChecked -> {
                mBinding.rainIndicator.toggle.isClickable = false
            }

            mBinding.uvIndicator.toggle.isChecked -> {
                mBinding.uvIndicator.toggle.isClickable = false
            }

            mBinding.aqiIndicator.toggle.isChecked -> {
                mBinding.aqiIndicator.toggle.isClickable = false
            }
        }
    }

    /**
     * Writes the checked types in fixed rain, UV, AQI order; with none checked an empty JSON array
     * is stored.
     */
    fun saveSelectedWarnings() {
        val selectedWarningTypes = mutableListOf<WarningType>()
        if (mBinding.rainIndicator.toggle.isChecked) {
            selectedWarningTypes.add(WarningType.RAIN_PROBABILITY)
        }
        if (mBinding.uvIndicator.toggle.isChecked) {
            selectedWarningTypes.add(WarningType.UV)
        }
        if (mBinding.aqiIndicator.toggle.isChecked) {
            selectedWarningTypes.add(WarningType.AQI_INDEX)
        }

        mPreferencesHelper.putString(
            "PREF_LIST_SELECTED_INDEX_NOTIFICATION_BAD_WEATHER_WARNING",
            selectedWarningTypes.let(GsonUtils::toJson)
        )
    }

    /**
     * Fails with a toast when the master switch is off; when the flag is false it also fails if
     * fewer than two toggles are checked.
     */
    fun validateEnable(shouldReturnValue: Boolean): Boolean {
        if (!mPreferencesHelper.isBadWeatherWarningEnable2) {
            ToastUtils.showShort(2131821403)
            return false
        }
        if (!isMostWarningsEnabled() && !shouldReturnValue) {
            ToastUtils.showShort(2131821329)
            return false
        }
        return true
    }

    /**
     * Disabling turns off both enabled and clickable on all three toggles; enabling makes them all
     * clickable, then may lock one again through updateToggleClickability.
     */
    fun setTogglesEnabled(enabled: Boolean) {
        mBinding.rainIndicator.toggle.also {
            it.isEnabled = enabled
            it.isClickable = enabled
        }
        mBinding.uvIndicator.toggle.also {
            it.isEnabled = enabled
            it.isClickable = enabled
        }
        mBinding.aqiIndicator.toggle.also {
            it.isEnabled = enabled
            it.isClickable = enabled
        }

        if (enabled) {
            updateToggleClickability()
        }
    }

    /**
     * Only logs an analytics event, named itemLocationChecked or itemLocationUnChecked, for each
     * toggled location item.
     */
    inner class LocationItemListener : app.selection.SelectionAdapter.OnItemToggledListener {
        override fun onItemToggled(item: String, isChecked: Boolean) {
            ScreenAnalyticsFragment.logItemEvent(
                this@NotificationBadWeatherWarningFragment,
                "itemLocation" + if (isChecked) "Checked" else "UnChecked"
            )
        }
    }
}
