/*
 * A settings fragment for the daily, tomorrow and ongoing notifications. onViewCreated gets the
 * preferences, address repository and view model, then copies the armed times into three calendars
 * and wires every row to its listener. updateViews writes switches and times straight away, then
 * loads addresses on the IO dispatcher and fills the location rows back on the main thread. A
 * preference listener is registered once the views are filled and unregistered in onDestroyView,
 * where the binding is also dropped. Time pickers are limited to one at a time through
 * pickerState.
 */
package app.listeners

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.ScreenAnalyticsFragment
import app.debugsettings.AirQualityToggleListener
import app.debugsettings.CacheOpaToggleListener
import app.debugsettings.CheckChangeListener
import app.debugsettings.WeatherViewModel
import app.debugsettings.WeatherViewModelFactory
import app.di.AppServices
import app.norterio.NorteRioManager
import app.notification2.NotificationCenter
import app.notification2.WeatherUtils
import app.repository.AddressRepository
import app.selection.SelectionAdapter
import app.ui.binding.NotificationSettingsBinding
import com.obralix.norterio.models.Address
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.notification.ItemNotificationSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Settings of the daily (morning/afternoon) and tomorrow notifications and of the ongoing one:
 * on/off, times and locations. Opened from the drawer and by ACTION_OPEN_SETTING_DAILY_NOTIFICATION.
 */
class DailyTimeDialogFragment : ScreenAnalyticsFragment() {

    /**
     * showPicker sets SHOWING and refuses a second picker until clearPending puts the state back
     * to NONE.
     */
    enum class PickerState { NONE, SHOWING }
    /** Which notifications the screen re-arms: today's daily slots, the tomorrow slot, or both. */
    enum class Mode { TODAY, TOMORROW, DAILY }

    /**
     * This is null after onDestroyView, so every method that touches views reads it first and
     * returns when it is gone.
     */
    var binding: NotificationSettingsBinding? = null
    lateinit var mPreferences: PreferencesHelper
    lateinit var mGreenDAOHelper: AddressRepository
    lateinit var mViewModel: WeatherViewModel
    @JvmField var pickerState = PickerState.NONE
    var mode = Mode.DAILY
    var pickerDialog: TimePickerDialog? = null
    /**
     * Only the hour and minute of these calendars reach the picker and the time labels, so their
     * date part does not matter.
     */
    val calendar: Calendar = Calendar.getInstance()
    val afternoonTime: Calendar = Calendar.getInstance()
    val tomorrowCalendar: Calendar = Calendar.getInstance()
    /**
     * This stays null until the first database load in updateViews, and setSelectedLocations does
     * nothing while it is null.
     */
    var addresses: ArrayList<Address>? = null
    var addressMap: LinkedHashMap<String, Address>? = null
    /**
     * This holds the daily row's chosen addresses, while selectedAddresses holds the tomorrow
     * row's, as assigned in setSelectedLocations.
     */
    var lastSelectedAddresses: List<Address>? = null
    var selectedAddresses: List<Address>? = null
    var selectedAddress: Address? = null
    /**
     * Keeping one instance in a field lets onDestroyView unregister the same listener that
     * onViewCreated registered.
     */
    private val prefsListener = NotificationPrefsListener(this)

    override fun getScreenName(): String = "notification"

    public override fun getVisibleDuration(): Long = super.getVisibleDuration()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = NotificationSettingsBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        mPreferences = AppServices.getPreferencesHelper(context)
        mGreenDAOHelper = NorteRioManager.getInstance().getDao(context)
        mViewModel = ViewModelProvider(this, WeatherViewModelFactory(context))[WeatherViewModel::class.java]
        val prefs = mPreferences.preferences
        // The times that NotificationCenter arms, its defaults included.
        for ((time, action) in listOf(calendar to "MORNING_DAILY_NOTIFICATION", afternoonTime to "AFTERNOON_DAILY_NOTIFICATION")) {
            // Only the hour and minute are copied from the armed time, so each calendar keeps
            // today's date.
            val armed = NotificationCenter.getDailyNotificationTime(context, action)
            time.set(Calendar.HOUR_OF_DAY, armed.hours)
            time.set(Calendar.MINUTE, armed.minutes)
        }
        // When the preference is missing, a fixed millisecond default is used. Only its time of
        // day is ever shown.
        tomorrowCalendar.timeInMillis = prefs.getLong("pref_tomorrow_notification_time", 1691586000000L)
        val b = binding ?: return
        b.toolbar.setNavigationOnClickListener(BackPressClickListener(this, 0))
        b.switchDailyNotification.setOnClickListener(DailyNotificationSwitchClickListener(0, b, this))
        b.switchOngoingNotification.setOnClickListener(EditModeClickListener(0, b, this))
        b.switchTomorrowNotification.setOnClickListener(ActionClickListener(0, b, this))
        b.layoutDailyNotificationMorningTime.setOnClickListener {
            showPicker(calendar, DailyMorningTimeListener(this))
        }
        b.layoutDailyNotificationAfternoonTime.setOnClickListener {
            showPicker(afternoonTime, AfternoonTimeListener(this))
        }
        b.layoutTomorrowNotificationTime.setOnClickListener {
            showPicker(tomorrowCalendar, TomorrowTimeListener(this))
        }
        b.layoutDailyNotificationSelectLocation.setOnClickListener {
            selectLocations(lastSelectedAddresses.orEmpty()) { ListCallback(this, 0).invoke(it) }
        }
        b.layoutTomorrowNotificationSelectLocation.setOnClickListener {
            selectLocations(selectedAddresses.orEmpty()) { SettingChangeCallback(this, 0).invoke(it) }
        }
        b.layoutOngoingNotificationLocation.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                SelectAddressCoroutine(WeatherCallback(this@DailyTimeDialogFragment, 0), LocationItemListener(this@DailyTimeDialogFragment),
                    this@DailyTimeDialogFragment, selectedAddress).invokeSuspend(null)
            }
        }
        // The switches are filled before their checked-change listeners are attached, so this
        // first fill does not reach those listeners.
        updateViews()
        b.switchDailyNotification.setOnCheckedChangeListener(AirQualityToggleListener(this, 1))
        b.switchOngoingNotification.setOnCheckedChangeListener(CacheOpaToggleListener(this, 1))
        b.switchTomorrowNotification.setOnCheckedChangeListener(CheckChangeListener(this, 1))
        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun onDestroyView() {
        mPreferences.preferences.unregisterOnSharedPreferenceChangeListener(prefsListener)
        pickerDialog?.dismiss()
        binding = null
        super.onDestroyView()
    }

    private fun showPicker(time: Calendar, listener: TimePickerDialog.OnTimeSetListener) {
        if (pickerState == PickerState.SHOWING) return
        pickerState = PickerState.SHOWING
        // The picker opens at the calendar's current hour and minute, in 24-hour form when the
        // device uses it.
        val dialog = TimePickerDialog(
            requireContext(), listener, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(requireContext())
        )
        // The dismiss listener is what frees pickerState for the next picker.
        dialog.setOnDismissListener(ResetDialogStateOnDismissListener(this))
        pickerDialog = dialog
        dialog.show()
    }

    private fun selectLocations(current: List<Address>, callback: (List<Address>) -> Unit) {
        val toggled = object : SelectionAdapter.OnItemToggledListener {
            override fun onItemToggled(item: String, isSelected: Boolean) = logButtonClick("itemLocation", "")
        }
        // The picker gets the current selection, and its result goes to the row's callback.
        lifecycleScope.launch(Dispatchers.IO) {
            SelectLocationCoroutine(this@DailyTimeDialogFragment, current, null, callback, toggled).invokeSuspend(null)
        }
    }

    /** Reads every setting back into the views, and the chosen addresses from the database. */
    fun updateViews() {
        val b = binding ?: return
        b.switchDailyNotification.isChecked = mPreferences.isDailyNotificationEnable
        b.switchOngoingNotification.isChecked = mPreferences.isOngoingNotificationEnable
        b.switchTomorrowNotification.isChecked = mPreferences.isTomorrowNotificationEnable
        b.layoutDailyNotificationMorningTime.setTextValue(formatTime(calendar.timeInMillis))
        b.layoutDailyNotificationAfternoonTime.setTextValue(formatTime(afternoonTime.timeInMillis))
        b.layoutTomorrowNotificationTime.setTextValue(formatTime(tomorrowCalendar.timeInMillis))
        // The load runs off the main thread. The views are only touched inside the nested Main
        // launch.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = mGreenDAOHelper.loadAddresses(false)
            addresses = list
            val ongoingId = mPreferences.preferences.getLong("pref_address_id_for_on_going_notification", -1L)
            launch(Dispatchers.Main) {
                // The saved ongoing-notification id wins. For example, a missing preference reads
                // as -1, matches no address, and the first saved address is used; an empty list
                // leaves it null.
                selectedAddress = list.firstOrNull { it.id == ongoingId } ?: list.firstOrNull()
                updateAddressName(selectedAddress?.addressName)
                // This runs only after addresses is set, since setSelectedLocations skips its work
                // while that list is null.
                updateSelectedAddressIds()
            }
        }
    }

    fun clearPending() {
        pickerState = PickerState.NONE
        updateViews()
    }

    /** The notifications are scheduled again for the current settings. */
    fun refreshSchedule() = applyDailyMode()

    /**
     * With the fragment detached, context is null and nothing is scheduled.
     */
    fun applyTodayMode() {
        context?.let { NotificationCenter.checkEnableDailyNotification(it) }
    }

    fun applyTomorrowMode() {
        context?.let { NotificationCenter.checkEnableTomorrowNotification(it) }
    }

    fun applyDailyMode() {
        applyTodayMode()
        applyTomorrowMode()
    }

    /**
     * A missing id list reads as empty, so no location is chosen.
     */
    val dailyAddressIds: List<Long> get() = mPreferences.dailyNotificationAddressIds.orEmpty()
    val tomorrowAddressIds: List<Long> get() = mPreferences.tomorrowNotificationAddressIds.orEmpty()

    fun updateSelectedAddressIds() {
        val b = binding ?: return
        setSelectedLocations(dailyAddressIds, b.layoutDailyNotificationSelectLocation)
        setSelectedLocations(tomorrowAddressIds, b.layoutTomorrowNotificationSelectLocation)
    }

    fun setSelectedLocations(ids: List<Long>, view: ItemNotificationSetting) {
        if (addresses == null) return
        // As the notification worker reads them: one id may stand for the home or first place.
        val chosen = WeatherUtils.getAddressesById(view.context, ids).orEmpty()
        // Comparing the view by identity decides whether the result goes to the daily or the
        // tomorrow field.
        if (view === binding?.layoutDailyNotificationSelectLocation) lastSelectedAddresses = chosen else selectedAddresses = chosen
        showSelectedAddresses(chosen, view)
    }

    fun showSelectedAddresses(addresses: List<Address>, view: ItemNotificationSetting) {
        // A missing name joins as an empty string. For example, "Oslo" and a null name give "Oslo,
        // ".
        view.setTextValue(addresses.joinToString(", ") { it.addressName ?: "" })
    }

    fun updateAddressName(name: String?) {
        binding?.layoutOngoingNotificationLocation?.setTextValue(name ?: "")
    }

    /**
     * The device's time format sets 12- or 24-hour output. requireContext throws if the fragment
     * is detached.
     */
    fun formatTime(millis: Long): String = DateFormat.getTimeFormat(requireContext()).format(java.util.Date(millis))

    /**
     * A stored time takes precedence over millis; only a null stored value falls back to millis.
     */
    fun formatNotificationTime(millis: Long, stored: Long?): String = formatTime(stored ?: millis)
}
