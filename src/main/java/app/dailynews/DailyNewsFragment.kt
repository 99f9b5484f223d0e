/*
 * Edits the daily news settings. onViewCreated reads the on/off flag and the start and end times
 * from preferences and wires the switch, location and time rows. It then loads the saved addresses
 * on the IO dispatcher and shows the saved one, or else the first. Time rows set timePickerTarget
 * before ActivityRunnable kind 3 runs, and showTimePicker allows only one dialog at a time through
 * pickerState. updateStartTime and updateEndTime parse "H:mm" text and hand the hour and minute to
 * their listeners.
 */
package app.dailynews

import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.base.ScreenAnalyticsFragment
import app.debugsettings.NavigationClickListener
import app.debugsettings.WeatherViewModel
import app.di.AppServices
import app.factories.SwitchedAction
import app.notification2.DispatchFunction1
import app.notification2.SwitchingFunction0
import app.norterio.NorteRioManager
import app.repository.AddressRepository
import app.ui.binding.NewsSettingsBinding
import com.obralix.norterio.models.Address
import com.obralix.weather.data.local.preference.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * Settings of the daily weather news popup: on/off, its location and the time window in which it
 * may show (WeatherNewsScheduler reads the same preferences).
 */
class DailyNewsFragment : ScreenAnalyticsFragment() {

    /**
     * SHOWING lasts from showTimePicker until that dialog is dismissed.
     */
    enum class PickerState { NONE, SHOWING }
    /**
     * Which time row opened the picker; openTimePicker sets it before the picker is requested.
     */
    enum class TimePickerTarget { NONE, START, END }

    lateinit var mBinding: NewsSettingsBinding
    lateinit var mPreferences: PreferencesHelper
    lateinit var mGreenDAOHelper: AddressRepository
    lateinit var vm: WeatherViewModel
    /**
     * Registered during initialization, as registerForActivityResult requires. Whatever the
     * result, OverlayPermissionAction then runs with the current view.
     */
    val mResultLauncherRequestOverlay: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            OverlayPermissionAction(this, requireView()).invoke()
        }
    var pickerState = PickerState.NONE
    @JvmField var timePickerTarget = TimePickerTarget.NONE
    val timeType get() = timePickerTarget
    /** The time picker on screen, if any. */
    var timeDialog: TimePickerDialog? = null
    var addresses: ArrayList<Address>? = null
    var mSelectedAddress: Address? = null
    val startCalendar: Calendar = Calendar.getInstance()
    val endCalendar: Calendar = Calendar.getInstance()
    /**
     * When this view was created. It is passed along with switch changes and can be read through
     * getLoadTimestamp.
     */
    private var loadTimestamp = 0L

    override fun getScreenName(): String = "dailyWeatherNews"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = NewsSettingsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTimestamp = System.currentTimeMillis()
        val context = requireContext()
        mPreferences = AppServices.getPreferencesHelper(context)
        mGreenDAOHelper = NorteRioManager.getInstance().getDao(context)
        // The factory from WeatherStoreFactory builds the ViewModel, scoped to this fragment.
        vm = ViewModelProvider(this, WeatherStoreFactory(this).invoke())[WeatherViewModel::class.java]
        val prefs = mPreferences.preferences
        // Only the time of day of these values matters: isTimeValid reads their hour and minute,
        // and formatTime shows them in the device's zone.
        startCalendar.timeInMillis = prefs.getLong("pref_daily_news_start_time", 1691964000000L)
        endCalendar.timeInMillis = prefs.getLong("pref_daily_news_end_time", 1691978400000L)
        val b = mBinding
        b.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 2))
        b.newsSwitch.isChecked = mPreferences.isWeatherNewsEnable
        b.newsSwitch.setOnCheckedChangeListener(NewsSwitchListener(this))
        // The switch gets both a checked-change listener and a click listener, and the click
        // listener also receives the binding.
        b.newsSwitch.setOnClickListener(DailyNewsClickListener(b, this))
        b.firstContainer.setOnClickListener { selectLocation() }
        b.firstSetting.setOnClickListener { selectLocation() }
        // summaryText opens the start picker and titleText the end picker; below, each shows the
        // time it sets.
        b.summaryText.setOnClickListener { openTimePicker(TimePickerTarget.START) }
        b.titleText.setOnClickListener { openTimePicker(TimePickerTarget.END) }
        b.summaryText.text = formatTime(startCalendar.timeInMillis)
        b.titleText.text = formatTime(endCalendar.timeInMillis)
        // The database read runs on IO, while the selection and the shown name are set in the
        // nested launch on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = mGreenDAOHelper.getAddressList(false)
            addresses = list
            val savedId = prefs.getLong("pref_address_id_for_weather_news", -1L)
            // If no saved id matches, the first address is taken. With an empty list this gives
            // null, and the placeholder text shows.
            val address = list.firstOrNull { it.id == savedId } ?: list.firstOrNull()
            launch(Dispatchers.Main) {
                mSelectedAddress = address
                updateAddressName(address?.addressName)
            }
        }
    }

    fun getLoadTimestamp(): Long = loadTimestamp

    /** True while this settings screen is attached and not being removed. */
    fun isShowingSettings(): Boolean = isAdded && !isRemoving

    /**
     * Hands the switch state, the screen name, the creation time and two callbacks bound to this
     * fragment to the ViewModel.
     */
    fun onNewsSwitchChanged(isChecked: Boolean) {
        vm.setWeatherNewsEnabled(
            requireContext(), isChecked, getScreenName(), loadTimestamp,
            SwitchingFunction0(this, 1), SwitchedAction(this, 3)
        )
    }

    private fun selectLocation() {
        // The job runs off the main thread with the current selection and a DispatchFunction1 of
        // kind 1 bound to this fragment.
        lifecycleScope.launch(Dispatchers.IO) {
            SelectLocationJob(DispatchFunction1(this@DailyNewsFragment, 1), mSelectedAddress, this@DailyNewsFragment).run()
        }
    }

    private fun openTimePicker(target: TimePickerTarget) {
        // Set first, so that what ActivityRunnable kind 3 starts can read the row through
        // timeType.
        timePickerTarget = target
        app.listeners.ActivityRunnable(this, 3).run()
    }

    fun showTimePicker(hour: Int, minute: Int, onTimeSelected: (Int, Int) -> Unit) {
        // A call while a dialog is open returns without showing another picker or calling back.
        if (pickerState == PickerState.SHOWING) return
        pickerState = PickerState.SHOWING
        val dialog = TimePickerDialog(
            requireContext(), TimeSetListener(this) { p: Pair<Int, Int> -> onTimeSelected(p.first, p.second) },
            hour, minute, DateFormat.is24HourFormat(requireContext())
        )
        // Any dismissal, by setting a time or by cancelling, clears the guard and the reference,
        // so the next tap can open a picker.
        dialog.setOnDismissListener { pickerState = PickerState.NONE; timeDialog = null }
        timeDialog = dialog
        dialog.show()
    }

    fun updateStartTime(time: String) {
        // Expects "H:mm": "7:05" gives 7 and 5. Text with no colon throws on the second component,
        // and non-digits make toInt throw.
        val (h, m) = time.split(":").map { it.toInt() }
        DailyStartTimeListener(this).invoke(Pair(h, m))
    }

    fun updateEndTime(time: String) {
        val (h, m) = time.split(":").map { it.toInt() }
        // Parses the same way as updateStartTime; the pair goes to DispatchingCallback kind 0.
        DispatchingCallback(this, 0).invoke(Pair(h, m))
    }

    /** The start must stay before the end of the window, and the end after its start. */
    fun isTimeValid(hour: Int, minute: Int, isStart: Boolean): Boolean {
        // Compares times as minutes since midnight. With a window of 8:00 to 12:00 (480 to 720), a
        // start of 12:00 fails because 720 is not below 720, while an end of 8:30 passes because
        // 510 exceeds 480.
        val minutes = hour * 60 + minute
        val start = startCalendar.get(Calendar.HOUR_OF_DAY) * 60 + startCalendar.get(Calendar.MINUTE)
        val end = endCalendar.get(Calendar.HOUR_OF_DAY) * 60 + endCalendar.get(Calendar.MINUTE)
        return if (isStart) minutes < end else minutes > start
    }

    /**
     * Follows the device's 12 or 24 hour setting.
     */
    fun formatTime(millis: Long): String = DateFormat.getTimeFormat(requireContext()).format(java.util.Date(millis))

    fun updateAddressName(name: String?) {
        // If there is no address name, the select-location placeholder shows.
        mBinding.firstSetting.setTextValue(name ?: getString(com.obralix.weather.R.string.daily_news_select_location))
    }
}
