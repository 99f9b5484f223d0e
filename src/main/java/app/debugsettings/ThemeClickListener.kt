/*
 * Handles clicks for five targets, with actionId choosing the branch and target cast to match it.
 * The branches are a debug dialog for editing webhook group, user and password, applying the
 * previewed icon theme, running a Runnable, opening the theme chooser from home, and expanding or
 * collapsing the location list. The icon-theme branch changes shared state in WeatherIconMapper:
 * it swaps the current theme, preloads the new one and drops the old one's cache, persists the id,
 * notifies listeners, and then refreshes widgets and views and posts an event. Two branches use
 * the shared ClickThrottle time.
 */
package app.debugsettings

import app.debugsettings.WebhookSaveListener as WebhookApplyListener
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.obralix.weather.R
import com.obralix.weather.ui.home.sub_view.navigation.ListLocationViewNavigation
import app.analytics.AnalyticsEvent
import com.afollestad.materialdialogs.MaterialDialog as AlertDialog2
import org.greenrobot.eventbus.EventBus
import app.events.EventType
import app.extensions.trackClickEvent
import app.notification2.ClickThrottle
import app.home.HomeFragment
import app.iconmap.IconThemeNotifier
import app.icons.WeatherIconMapper
import app.util3.FirebasePrefs
import app.style.ui.StylePreviewFragment
import app.theme.ThemeChooserFragment
import app.themes.CachedThemeItem
import app.model.ThemeItem
import app.widget2.WidgetUtils

/**
 * Any actionId other than 0 to 3 treats target as a ListLocationViewNavigation.
 */
class ThemeClickListener(val target: Any, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = target
        val actionId = actionId
        when (actionId) {
            0 -> {
                val fragment = target as SettingsFragment
                val activity = fragment.activity
                if (activity != null) {
                    // All three values come from the same preferences. A missing key becomes an
                    // empty string, so its field starts blank.
                    val currentGroupName = FirebasePrefs.getFirebasePrefs(fragment.requireContext()).getString("webhook_group_name", null) ?: ""
                    val currentUserName = FirebasePrefs.getFirebasePrefs(fragment.requireContext()).getString("webhook_user_name", null) ?: ""
                    val currentPassword = FirebasePrefs.getFirebasePrefs(fragment.requireContext()).getString("webhook_password", null) ?: ""
                    // The view is inflated without a parent, and the dialog hosts it as its custom
                    // view.
                    val dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_group_name_dialog, null)
                    val editTextGroup = dialogView.findViewById<EditText>(R.id.edtGroupName)
                    val editTextUser = dialogView.findViewById<EditText>(R.id.edtUserName)
                    val editTextPassword = dialogView.findViewById<EditText>(R.id.edtPassword)
                    editTextGroup.setText(currentGroupName)
                    editTextUser.setText(currentUserName)
                    editTextPassword.setText(currentPassword)
                    // The dialog is not cancelable, so only Cancel or Apply closes it.
                    val dialog = AlertDialog2.Builder(activity)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .title("Nhập Webhook Group Name, User Name và Password")
                        .customView(dialogView, true)
                        .negativeText("Cancel")
                        .positiveText("Apply")
                    // The listener receives the EditText views themselves, not their text, so it
                    // sees whatever is typed at the moment Apply is pressed.
                    dialog.onPositive(WebhookApplyListener(editTextGroup, editTextUser, editTextPassword, fragment))
                    dialog.show()
                }
            }
            1 -> {
                val fragment = target as StylePreviewFragment
                // Ignore taps that come within 300 ms of the previous accepted one
                if (SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime >= 300L) {
                    ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                    // The log name joins the source prefix and the icon set name. For example,
                    // HOME_THEME with themeId 3 gives "fromHomeButtonTheme_apply_iconSetLine". Any
                    // id other than 2, 3 or 4 is logged as "2D".
                    val prefix = if (fragment.fromScreen == ThemeChooserFragment.ScreenSource.HOME_THEME) {
                        "fromHomeButtonTheme_apply_iconSet"
                    } else {
                        "fromNavigation_apply_iconSet"
                    }
                    val iconSetName = when (fragment.themeId) {
                        2 -> "Flat"
                        3 -> "Line"
                        4 -> "3D"
                        else -> "2D"
                    }
                    fragment.logAction(prefix + iconSetName, "")
                    val selectedThemeId = fragment.themeId
                    // The swap runs only when the chosen id differs from the current theme and the
                    // themes map has an entry for it. Otherwise the code goes straight to the
                    // refresh steps below.
                    if (selectedThemeId != WeatherIconMapper.currentTheme.id) {
                        val newTheme = WeatherIconMapper.themes.value[selectedThemeId]
                        if (newTheme != null) {
                            val oldTheme = WeatherIconMapper.currentTheme
                            // The new theme becomes current before it is preloaded. The old
                            // theme's cache is released only after it is no longer current.
                            WeatherIconMapper.currentTheme = newTheme
                            if (newTheme is CachedThemeItem) {
                                newTheme.preload()
                            }
                            if (oldTheme is CachedThemeItem) {
                                oldTheme.cache = null
                            }
                            // If getPreferences returns null, the id is not persisted, but the
                            // in-memory swap still stands.
                            WeatherIconMapper.getPreferences()?.edit()?.putInt("KEY_ICON_THEME_ID", selectedThemeId)?.apply()
                            IconThemeNotifier.notifyChanged(-1, ThemeItem::class.java)
                        }
                    }
                    // Widget refresh, view refresh, the toast and the APPLY_ICON_THEME event run
                    // on every accepted tap, even when the theme did not change.
                    WidgetUtils.refreshAllWidgets(fragment.appContext)
                    fragment.refreshViews()
                    ToastUtils.showShort(R.string.txt_theme_apply_done)
                    EventBus.getDefault().post(EventType.APPLY_ICON_THEME)
                }
            }
            2 -> {
                (target as Runnable).run()
            }
            3 -> {
                val fragment = target as HomeFragment
                // This sets screenName on the shared HOME_THEMES event object. The event is
                // tracked before the throttle check, so throttled taps are still tracked.
                val event = AnalyticsEvent.HOME_THEMES
                event.screenName = fragment.getScreenName()
                trackClickEvent(event)
                // Only taps 300 ms or more after the last accepted one, on any listener sharing
                // ClickThrottle, open the chooser.
                if (SystemClock.elapsedRealtime() - ClickThrottle.lastClickTime >= 300L) {
                    ClickThrottle.lastClickTime = SystemClock.elapsedRealtime()
                    val mainActivity = fragment.mainActivity
                    if (mainActivity != null) {
                        val from = ThemeChooserFragment.ScreenSource.HOME_THEME
                        // The chooser receives HOME_THEME under FROM_SCREEN in its arguments.
                        val bundle = Bundle()
                        bundle.putSerializable("FROM_SCREEN", from)
                        val chooser = ThemeChooserFragment()
                        chooser.arguments = bundle
                        // Nothing is added when the fragment has no mainActivity, though the
                        // throttle time has already been updated.
                        mainActivity.addFragment(chooser, null)
                    }
                }
            }
            else -> {
                val navigation = target as ListLocationViewNavigation
                // The toggle flips expanded, and editing mode follows the new value. The tracked
                // event then reflects the state after the toggle.
                navigation.expanded = !navigation.expanded
                navigation.setEditing(navigation.expanded)
                if (navigation.expanded) {
                    trackClickEvent(AnalyticsEvent.NAVIGATION_LOCATION_LIST_EXPAND)
                } else {
                    trackClickEvent(AnalyticsEvent.NAVIGATION_LOCATION_LIST_COLLAPSE)
                }
            }
        }
    }
}
