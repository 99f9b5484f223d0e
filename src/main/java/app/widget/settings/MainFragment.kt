/*
 * Settings screen for the home-screen widgets. onCreateView inflates the layout and keeps it in
 * root until onDestroyView, onViewCreated loads each switch's stored boolean and then attaches its
 * listener, and the text rows either open another screen through the MainActivity host or flip a
 * switch found through root. Back logs the tap, redraws every widget through WidgetUtils and only
 * then hands the press to the activity's back dispatcher.
 */
package app.widget.settings

import com.obralix.weather.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity

import app.base.ScreenAnalyticsFragment
import app.debugsettings.ActionClickListener2
import app.debugsettings.DebugClickListener
import app.debugsettings.ToolbarClickListener
import app.di.AppServices
import app.listeners.BackPressClickListener
import app.listeners.RealtimeNotificationToggleListener
import app.listeners.VisibilityToggleListener
import app.weather.warningsettings.SettingsClickListener
import app.weather.warningsettings.SwitchCheckListener
import app.weather.warningsettings.ToggleCheckListener
import app.widget2.WidgetUtils

/**
 * Widget settings: switches for the options the widgets read, and rows to the opacity screen and
 * the widget list. Each switch listener writes its preference and redraws the widgets.
 */
class MainFragment : ScreenAnalyticsFragment() {

    /**
     * Set only between onCreateView and onDestroyView so row taps can find the switches; outside
     * that window it is null and toggle does nothing.
     */
    private var root: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_widget_settings, container, false).also { root = it }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it sits
        // on the back stack.
        root = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // AppServices is created here when nothing has made it yet, because the PreferencesHelper
        // is taken from that shared instance.
        if (AppServices.instance == null) {
            AppServices.instance = AppServices()
        }
        val preferences: PreferencesHelper = AppServices.instance!!.getPreferencesHelper(requireContext())
        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(BackPressClickListener(this, 2))
        // Checked states are set before the listeners, so loading them writes nothing.
        bindSwitch(view, R.id.switch_show_setting_on_widget, preferences, "PREF_SHOW_SETTINGS_OPTION_ON_WIDGET", true,
            RealtimeNotificationToggleListener(preferences, this, 1))
        // Each switch pairs a preference key and default with its own listener; the default is
        // what shows when the key was never written, e.g. a fresh install shows transparent
        // background off and the other four on.
        bindSwitch(view, R.id.switch_transparent_background, preferences, "PREF_TRANSPARENT_WIDGET_BACKGROUND", false,
            TransparentBackgroundListener(preferences, this))
        bindSwitch(view, R.id.switch_open_calendar, preferences, "PREF_OPEN_CALENDAR_WHEN_CLICK_ON_DATE", true,
            SwitchCheckListener(preferences, this, 1))
        bindSwitch(view, R.id.switch_open_alarm, preferences, "PREF_OPEN_ALARM_CLOCK_WHEN_CLICK_ON_TIME", true,
            VisibilityToggleListener(preferences, this, 1))
        bindSwitch(view, R.id.switch_show_current_location, preferences, "PREF_SHOW_CURRENT_LOCATION_NAME", true,
            ToggleCheckListener(preferences, this, 1))
        view.findViewById<View>(R.id.tv_show_setting_option).setOnClickListener(ActionClickListener2(this, 5))
        view.findViewById<View>(R.id.tv_transparent_background).setOnClickListener(ToolbarClickListener(this, 6))
        view.findViewById<View>(R.id.tv_change_opacity).setOnClickListener(SettingsClickListener(this, 1))
        view.findViewById<View>(R.id.tv_widget_list).setOnClickListener(DebugClickListener(this, 3))
    }

    private fun bindSwitch(
        view: View, id: Int, preferences: PreferencesHelper, key: String, default: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        // The id must name a CompoundButton in this layout, such as a Switch; a missing view fails
        // on the next line.
        val switch = view.findViewById<CompoundButton>(id)
        // Reads straight from the SharedPreferences held by PreferencesHelper, with the key and
        // default passed by the caller.
        switch.isChecked = preferences.preferences.getBoolean(key, default)
        switch.setOnCheckedChangeListener(listener)
    }

    /**
     * Screen name reported through the ScreenAnalyticsFragment base.
     */
    override fun getScreenName() = "widgetSettings"

    /** Opens the opacity screen. */
    fun onItemClick() {
        // Logged before open, so the tap is counted even when the host is not a MainActivity and
        // nothing opens.
        logButtonClick("changeOpacity", "")
        open(OpacitySettingsFragment())
    }

    /** Opens the list of widgets. */
    fun showList() {
        // Logged before open, as in onItemClick.
        logButtonClick("widgets", "")
        open(WidgetsFragment())
    }

    /** A tap on the row flips the show-settings switch. */
    fun handlePrimaryClick() = toggle(R.id.switch_show_setting_on_widget)

    /** A tap on the row flips the transparent-background switch. */
    fun handleSecondaryClick() = toggle(R.id.switch_transparent_background)

    fun onBackClicked() {
        logButtonClick("back", "")
        // Widgets are redrawn before the back press is dispatched, while the fragment is still
        // attached, since applySettings calls requireContext, which throws once it is detached.
        applySettings(this)
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** Redraws every widget so it reads the current settings. */
    fun applySettings(fragment: MainFragment) {
        // Uses the passed fragment's context; from onBackClicked that is this fragment.
        WidgetUtils.refreshAllWidgets(fragment.requireContext())
    }

    private fun toggle(id: Int) {
        // toggle flips the checked state and so fires the switch's listener, which saves and
        // redraws just as a direct tap on the switch would.
        root?.findViewById<CompoundButton>(id)?.toggle()
    }

    private fun open(fragment: Fragment) {
        // Only a MainActivity host can show another screen.
        val activity = activity as? MainActivity ?: return
        // Each opened screen gets a fresh empty arguments Bundle, replacing any it had.
        fragment.arguments = Bundle()
        activity.addFragment(fragment, null)
    }
}
