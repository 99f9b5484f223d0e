/*
 * Handles a click by picking one of seven handlers from actionId and casting target to the type
 * that handler expects. The id and the target must be passed as a matching pair, or the cast
 * throws ClassCastException. The handlers reset debug A/B and onboarding preferences, cancel a
 * daily-time picker, request location permission, confirm a widget location, switch to the first
 * home tab, cancel a task controller, or unlock the lock screen. Case 3 reads and writes the
 * ClickThrottle timestamp that ConfigClickListener case 2 also uses, so a tap in either one
 * throttles the other.
 */
package app.debugsettings

import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.di.AppServices
import app.extensions.trackClickEvent
import app.listeners.DailyTimeDialogFragment
import app.lockscreen.LockScreenView
import app.notification2.ClickThrottle
import app.notification2.PermissionUtils
import app.onboarding.BaseWelcomeFragment
import app.permission.TaskController
import app.utils.PreferenceReader
import com.obralix.weather.ui.custom.CustomTabLayout
import com.obralix.weather.ui.main.MainActivity
import com.obralix.weather.ui.widgets.WidgetSelectLocationActivity
import com.obralix.norterio.models.Address

class ActionClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                val f = target as SettingsFragment
                val ctx = f.context
                // The reset is skipped when the fragment has no context, but restartAfterConfigChange() below still
                // runs.
                if (ctx != null) {
                    // Reset the A/B test assignment and the onboarding flow state
                    PreferenceReader.putBoolean(ctx, "debug_ab_variant_picked", false)
                    // The group keys go to blank values ("" and 0L), but test_group1_value is set
                    // to "A" rather than cleared.
                    PreferenceReader.putString(ctx, "ab_test_group_1", "")
                    PreferenceReader.putLong(ctx, "ab_test_group", 0L)
                    PreferenceReader.putString(ctx, "test_group1_value", "A")
                    // AppServices is created on demand when no instance exists yet, and the !! on
                    // the next line relies on this check.
                    if (AppServices.instance == null) {
                        AppServices.instance = AppServices()
                    }
                    val services = AppServices.instance!!
                    val prefsHelper = services.getPreferencesHelper(ctx)
                    // Forces the welcome screen to show again, while the A/B onboarding flow is
                    // marked done with an empty variant and step 0.
                    prefsHelper.isMustShowWelcomeScreen = true
                    prefsHelper.putBoolean("pref_ab_onboarding_flow_done", true)
                    prefsHelper.putString("pref_ab_onboarding_variant", "")
                    prefsHelper.putInt(0, "pref_option_e_current_step")
                }
                f.restartAfterConfigChange()
            }

            1 -> {
                val frag = target as DailyTimeDialogFragment
                frag.logButtonClick("cancel", "tomorrowTime")
                // pickerDialog may be null, and the safe call then makes the cancel a no-op after
                // the click has already been logged.
                frag.pickerDialog?.cancel()
            }

            2 -> {
                val frag = target as BaseWelcomeFragment
                frag.logButtonClick("showMeLocalWeather", "")
                val activity: FragmentActivity? = frag.activity
                // With no attached activity the click is still logged, but no permission request
                // is made.
                if (activity != null) {
                    PermissionUtils.requestLocationPermission(activity, null)
                }
            }

            3 -> {
                // The analytics event is sent before the throttle check, so every rapid tap is
                // tracked even though only the first in each 300 ms window acts.
                trackClickEvent(AnalyticsEvent.WIDGET_SELECT_LOCATION_ADD_WIDGET)
                val now = SystemClock.elapsedRealtime()
                // Acts only when at least 300 ms of elapsedRealtime have passed since the stored
                // time. For example, with a stored 1000, a tap at 1250 is ignored and a tap at
                // 1300 acts. The new time is read again instead of reusing now.
                if (now - ClickThrottle.lastAddressId >= 300) {
                    ClickThrottle.lastAddressId = SystemClock.elapsedRealtime()
                    val act = target as WidgetSelectLocationActivity
                    // With no addresses there is nothing to select, so the activity closes and
                    // opens MainActivity instead.
                    if (act.addresses.isEmpty()) {
                        act.finish()
                        act.startActivity(Intent(act, MainActivity::class.java))
                    } else {
                        val adapter = act.locationAdapter
                        // A null adapter falls back to index 0, the first address. An index
                        // outside addresses makes the list access throw.
                        val selected: Int = adapter?.selectedIndex ?: 0
                        val chosen: Address = act.addresses[selected]
                        act.saveLocationAndFinish(chosen.id)
                    }
                }
            }

            4 -> {
                val home = target as CustomTabLayout
                // Calls selectTab only when a different tab is current, so tapping tab 0 while it
                // shows does nothing.
                if (home.currentItem != 0) {
                    home.selectTab(
                        0,
                        AnalyticsEvent.HOME_TAB_NOW
                    )
                }
            }

            5 -> {
                val controller = target as TaskController
                // Order matters: the click is logged, onCancelled runs, then the optional
                // cancelCallback, and dismiss comes last, so both callbacks run before the
                // controller is dismissed.
                controller.logAction("Cancel")
                controller.onCancelled()
                controller.cancelCallback?.invoke()
                controller.dismiss()
            }

            else -> {
                // The else branch catches every id outside 0..5, so any unknown id ends up casting
                // target to LockScreenView.
                trackClickEvent(AnalyticsEvent.LOCK_SCREEN_UNLOCK)
                val view = target as LockScreenView
                view.service.unlock()
            }
        }
    }
}
