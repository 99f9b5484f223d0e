/*
 * Shows a dialog for temperature, time format, date format and the wind speed, visibility,
 * pressure and precipitation units. showDialog builds the window, fills every row from preferences
 * through refreshValues and registers on the EventBus. The sub-pickers opened by the on… methods
 * only record choices in the pending fields and relabel rows. onDone writes just the choices that
 * differ from the stored values, posts one UNIT_SETTING_CHANGED event and dismisses. While the
 * dialog is shown, automatic unit localisation re-reads preferences unless the user has already
 * chosen something, and stopScreenTracking removes the registration.
 */
package app.permission

import com.obralix.weather.R

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.base.ScreenTrackedDialog
import app.di.AppServices
import app.events.EventType
import app.extensions.isActivityAlive
import app.notification2.WeatherUtils
import app.ui.binding.UnitSettingsBinding
import app.utils.CollectionUtils
import app.weather.warningsettings.SettingsClickListener
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.data.models.Precipitation
import com.obralix.weather.data.models.Pressure
import com.obralix.weather.data.models.VisibilityUnit
import com.obralix.weather.data.models.WindSpeed
import com.obralix.weather.ui.custom.UnitSettingItemView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnitSettingDialog(activity: FragmentActivity, screenName: String) : ScreenTrackedDialog(activity, screenName) {
    private val screenName2: String
    private val preferences: PreferencesHelper = AppServices.instance.getPreferencesHelper(activity)
    /**
     * Row views are named by layout id, not by what they show: celsiusItem shows the date format,
     * fahrenheitItem precipitation, windSpeedItem pressure, precipitationItem visibility and
     * timeFormatItem wind speed. The toggles on pressureItem and visibilityItem carry the
     * temperature unit and the time format.
     */
    internal val binding = bindViews(activity)
    private val clickListener = SettingsClickListener(this, 2)

    /**
     * Set by onDone once a unit other than date or time format has been saved; after that,
     * automatic localisation no longer refreshes the rows.
     */
    var unitsChanged: Boolean = false
    /**
     * This field holds the temperature-unit flag read from preferences, and pressureChanged holds
     * the time-format flag. onDone compares each with the stored value to decide whether to write
     * it.
     */
    var windSpeedChanged = false
    var pressureChanged = false
    /**
     * The pending strings stay empty until a picker reports a value. Empty means keep the stored
     * value; otherwise the field holds the unit's toString text, which is later read back with
     * valueOf.
     */
    var pendingTemperature = ""
    var pendingPrecipitation = ""
    var pendingVisibility = ""
    var pendingPressure = ""
    var pendingWindSpeed = ""
    /**
     * The pending date format pattern, passed to CollectionUtils.getDateTime for the preview;
     * empty means keep the stored one.
     */
    var dateFormat = ""

    /**
     * When true, automatic localisation leaves the rows untouched.
     */
    var unitsLocked = false

    init {
        this.screenName2 = screenName
    }

    private fun bindViews(activity: FragmentActivity): UnitSettingsBinding {
        val rootView = activity.layoutInflater.inflate(R.layout.unit_settings, null, false)
        val layout = rootView as LinearLayout

        val celsiusItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.celsius_item)
            ?: throw missingView(rootView, R.id.celsius_item)
        val fahrenheitItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.fahrenheit_item)
            ?: throw missingView(rootView, R.id.fahrenheit_item)
        val windSpeedItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.wind_speed_item)
            ?: throw missingView(rootView, R.id.wind_speed_item)
        val pressureItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.pressure_item)
            ?: throw missingView(rootView, R.id.pressure_item)
        val visibilityItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.visibility_item)
            ?: throw missingView(rootView, R.id.visibility_item)
        val precipitationItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.precipitation_item)
            ?: throw missingView(rootView, R.id.precipitation_item)
        val timeFormatItem = ViewBindings.findChildViewById<UnitSettingItemView>(rootView, R.id.time_format_item)
            ?: throw missingView(rootView, R.id.time_format_item)
        val headerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.header_text)
            ?: throw missingView(rootView, R.id.header_text)

        return UnitSettingsBinding(
            layout,
            layout,
            celsiusItem,
            fahrenheitItem,
            windSpeedItem,
            pressureItem,
            visibilityItem,
            precipitationItem,
            timeFormatItem,
            headerText
        )
    }

    private fun missingView(rootView: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override val popupName: String get() {
        return "unitSetting"
    }

    override fun getScreenName(): String {
        return this.screenName2
    }

    /**
     * Leaves the EventBus whenever tracking stops, so the dialog gets no localisation events after
     * it closes. The isRegistered check lets repeated calls pass without effect.
     */
    override fun stopScreenTracking(end: Boolean) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.stopScreenTracking(end)
    }

    /**
     * Reloads both toggles and all five labels from preferences, overwriting the two boolean
     * fields but not the pending strings. Each stored unit string goes through valueOf, which
     * throws IllegalArgumentException for a name the enum lacks. Nothing is drawn when the
     * activity is gone, though the boolean fields are still updated.
     */
    fun refreshValues() {
        windSpeedChanged = preferences.isTemperatureUnit
        pressureChanged = preferences.isTimeFormat

        val dateFormatStr = preferences.dateFormat
        val windSpeedStr = preferences.windSpeedUnit
        val visibilityStr = preferences.visibilitySpeedUnit
        val pressureStr = preferences.pressureUnit
        val precipitationStr = preferences.precipitationUnit

        val context = activity
        if (context != null) {
            binding.pressureItem.setToggleSelectBySide(windSpeedChanged)
            // The time-format toggle is given the negation of the stored flag: a stored true is
            // passed as false.
            binding.visibilityItem.setToggleSelectBySide(pressureChanged.not())

            // The date row previews the chosen pattern applied to the current time, not the
            // pattern text itself.
            val previewTimeMillis = System.currentTimeMillis()
            val dateStr = CollectionUtils.getDateTime(previewTimeMillis, dateFormatStr)
            binding.celsiusItem.setSelectionValue(dateStr)

            var unit: String = WeatherUtils.getWindSpeedUnitLabel(context, WindSpeed.valueOf(windSpeedStr))
            binding.timeFormatItem.setSelectionValue(unit)

            unit = ""
            val visibilityUnit = VisibilityUnit.valueOf(visibilityStr)
            // Any visibility unit other than Kmh and Mph leaves the label empty, and constants are
            // matched by their toString text. The precipitation block below follows the same rule
            // for mm and inch.
            if (visibilityUnit.toString() == VisibilityUnit.Kmh.toString()) {
                unit = context.getString(R.string.sl_km_h)
            } else if (visibilityUnit.toString() == VisibilityUnit.Mph.toString()) {
                unit = context.getString(R.string.sl_mph)
            }
            binding.precipitationItem.setSelectionValue(unit)
            unit = WeatherUtils.getPressureUnitLabel(context, Pressure.valueOf(pressureStr))
            binding.windSpeedItem.setSelectionValue(unit)

            unit = ""
            val precipitationUnit = Precipitation.valueOf(precipitationStr)
            if (precipitationUnit.toString() == Precipitation.mm.toString()) {
                unit = context.getString(R.string.unit_mm)
            } else if (precipitationUnit.toString() == Precipitation.inch.toString()) {
                unit = context.getString(R.string.unit_inch)
            }
            binding.fahrenheitItem.setSelectionValue(unit)
        }
    }

    /**
     * Returns false without building anything when the activity is missing or no longer alive.
     * Otherwise every call creates a new Dialog, which replaces the stored one.
     */
    fun showDialog(callback: (() -> Unit)?): Boolean {
        val activity = activity
        if (activity != null && activity.isActivityAlive()) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(false)

            val window: Window? = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(window.attributes)
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.CENTER
                window.attributes = lp
            }

            dialog.setContentView(binding.root)

            // Values are loaded before the toggle and click listeners are attached, so setting the
            // initial state cannot reach those listeners.
            refreshValues()

            //Toggle
            binding.pressureItem.setToggleValueChangedListener(PressureToggleListener(this))
            binding.visibilityItem.setToggleValueChangedListener(TimeFormatToggleListener(this))

            binding.celsiusItem.setOnClickListener(clickListener)
            binding.timeFormatItem.setOnClickListener(clickListener)
            binding.precipitationItem.setOnClickListener(clickListener)
            binding.windSpeedItem.setOnClickListener(clickListener)
            binding.fahrenheitItem.setOnClickListener(clickListener)
            binding.headerText.setOnClickListener(clickListener)

            adjustWidth(binding.dialogContainer)

            // EventBus throws when the same subscriber registers twice, so a second showDialog on
            // the same object must skip this step.
            if (EventBus.getDefault().isRegistered(this).not()) {
                EventBus.getDefault().register(this)
            }

            showWithListeners(dialog, DismissRunnableListener(callback), null)
            this.dialog = dialog

            return true
        }
        return false
    }

    override fun getContentView(): View {
        return binding.dialogContainer
    }

    /**
     * Runs on the main thread because it updates views. Only UNITS_AUTO_LOCALIZED counts. It is
     * ignored once the user has saved units, while units are locked, or while any unit choice is
     * pending, so an automatic change never overwrites what is on screen. A pending date format
     * alone does not block the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitsAutoLocalized(event: EventType) {
        when (event) {
            EventType.UNITS_AUTO_LOCALIZED -> {
                if (unitsChanged || unitsLocked) return
                if (pendingTemperature.isNotEmpty() ||
                    pendingPrecipitation.isNotEmpty() ||
                    pendingVisibility.isNotEmpty() ||
                    pendingPressure.isNotEmpty() ||
                    pendingWindSpeed.isNotEmpty()
                ) return
                refreshValues()
            }

            else -> {}
        }
    }

    /** Persists the pending choices that differ from the stored ones, announces them once and closes. */
    fun onDone() {
        // Collects one event type per written preference. For example, a pending Mph over a stored
        // Kmh, with the temperature flag unchanged, gives a list holding only
        // WIND_SPEED_UNIT_CHANGED.
        val changed = ArrayList<app.events.SettingEventType>()
        if (windSpeedChanged != preferences.isTemperatureUnit) {
            preferences.putBoolean("pref_temperature_unit", windSpeedChanged)
            changed.add(app.events.SettingEventType.TEMPERATURE_FORMAT_CHANGED)
        }
        if (pressureChanged != preferences.isTimeFormat) {
            preferences.putBoolean("pref_time_format", pressureChanged)
            changed.add(app.events.SettingEventType.TIME_FORMAT_CHANGED)
        }
        // Skips empty pending values, meaning no picker reported, and values equal to the stored
        // one, so picking the current unit again writes nothing.
        fun save(pending: String, stored: String, key: String, type: app.events.SettingEventType) {
            if (pending.isNotEmpty() && pending != stored) {
                preferences.putString(key, pending)
                changed.add(type)
            }
        }
        save(dateFormat, preferences.dateFormat, "pref_date_format", app.events.SettingEventType.DATE_FORMAT_CHANGED)
        save(pendingWindSpeed, preferences.windSpeedUnit, "pref_wind_speed_unit", app.events.SettingEventType.WIND_SPEED_UNIT_CHANGED)
        save(pendingVisibility, preferences.visibilitySpeedUnit, "pref_visibility_speed_unit", app.events.SettingEventType.VISIBILITY_SPEED_UNIT_CHANGED)
        save(pendingPressure, preferences.pressureUnit, "pref_pressure_unit", app.events.SettingEventType.PRESSURE_UNIT_CHANGED)
        save(pendingPrecipitation, preferences.precipitationUnit, "pref_precipitation_unit", app.events.SettingEventType.PRECIPITATION_UNIT_CHANGED)
        if (changed.isNotEmpty()) {
            // A unit the user picked is no longer replaced by the units of the location's country.
            if (changed.any { it != app.events.SettingEventType.DATE_FORMAT_CHANGED && it != app.events.SettingEventType.TIME_FORMAT_CHANGED }) {
                unitsChanged = true
                preferences.putBoolean("pref_units_user_changed", true)
            }
            // The list goes out in a single event, and widgets are refreshed only when something
            // was written; the dialog is dismissed either way.
            EventBus.getDefault().post(app.events.EventMessage(EventType.UNIT_SETTING_CHANGED, changed))
            activity?.let { app.widget2.WidgetUtils.refreshAllWidgets(it) }
        }
        dismiss()
    }

    /**
     * Each picker opens on the pending choice, falling back to the stored preference. Its callback
     * only updates the pending field and the row label; nothing is saved until onDone.
     */
    fun onDateformats() {
        val activity = activity ?: return
        DateFormatPicker(activity, getScreenName()).showDialog(dateFormat.ifEmpty { preferences.dateFormat }, { format ->
            dateFormat = format
            binding.celsiusItem.setSelectionValue(CollectionUtils.getDateTime(System.currentTimeMillis(), format))
        }, null)
    }

    fun onWindSpeed() {
        val activity = activity ?: return
        WindSpeedUnitList(activity, getScreenName()).showDialog(WindSpeed.valueOf(pendingWindSpeed.ifEmpty { preferences.windSpeedUnit }), { unit ->
            pendingWindSpeed = unit.toString()
            binding.timeFormatItem.setSelectionValue(WeatherUtils.getWindSpeedUnitLabel(activity, unit))
        }, null)
    }

    /**
     * Only Kmh and Mph get a label; any other constant leaves the row blank, as in refreshValues.
     */
    fun onVisibility() {
        val activity = activity ?: return
        VisibilityUnitList(activity, getScreenName()).showDialog(VisibilityUnit.valueOf(pendingVisibility.ifEmpty { preferences.visibilitySpeedUnit }), { unit ->
            pendingVisibility = unit.toString()
            binding.precipitationItem.setSelectionValue(when (unit) {
                VisibilityUnit.Kmh -> activity.getString(R.string.sl_km_h)
                VisibilityUnit.Mph -> activity.getString(R.string.sl_mph)
                else -> ""
            })
        }, null)
    }

    fun onPressure() {
        val activity = activity ?: return
        PressureUnitDialog(activity, getScreenName()).showDialog(Pressure.valueOf(pendingPressure.ifEmpty { preferences.pressureUnit }),
            PressureSelectedHandler(this, activity), null)
    }

    fun onPrecipitation() {
        val activity = activity ?: return
        PrecipitationUnitDialog(activity, getScreenName()).showDialog(Precipitation.valueOf(pendingPrecipitation.ifEmpty { preferences.precipitationUnit }),
            PrecipitationSelectedHandler(this, activity), null)
    }
}
