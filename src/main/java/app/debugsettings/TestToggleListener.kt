/*
 * Handles a checkbox change by kind. Kind 0 stores the full-screen tomorrow notification test
 * flag. Kind 1 only casts its target. Any other kind records the exit dialog's never-ask-again
 * choice and logs a click event with the seconds elapsed since a shared session start time.
 */
package app.debugsettings

import android.os.SystemClock
import android.widget.CompoundButton
import app.analytics.RateDialogEvents as SessionTimer
import app.di.AppServices
import app.state.AnalyticsHelper
import app.permission.ExitDialogHost
import app.utils.CollectionUtils
import app.utils.PreferenceReader
import com.obralix.firebase_events.models._ClickBtnEv
import com.obralix.weather.ui.custom.ItemWeatherWarningIndicator

class TestToggleListener(private val target: Any, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val context = fragment.context
                // The flag defaults to true; an unchanged value or a missing context writes
                // nothing.
                if (context != null && isChecked != PreferenceReader.getBoolean(fragment.context, "test_tomorrow_notify_full_screen_enable", true)
                ) {
                    PreferenceReader.putBoolean(
                        context,
                        "test_tomorrow_notify_full_screen_enable",
                        isChecked
                    )
                    CollectionUtils.showToast(fragment.context, "Thiết lập đã được áp dụng!")
                }
            }

            1 -> {
                // The warning indicator does not react to check changes
                target as ItemWeatherWarningIndicator
            }
            else -> {
                val exitDialog = target as ExitDialogHost
                // The stored value is the inverse of the checkbox: checking never-ask-again saves
                // false under pref_show_exit_dialog.
                AppServices.getInstance().getPreferencesHelper(exitDialog.hostContext)
                    .putBoolean("pref_show_exit_dialog", !isChecked)
                val screenName = exitDialog.screenName
                val buttonName = if (isChecked) "neverAskAgainCheck" else "neverAskAgainUncheck"
                // Seconds since the session timer was first started
                if (SessionTimer.startTime == 0L) {
                    // When no start time is recorded yet (0), the current time becomes the start,
                    // so the first logged event reports 0 seconds.
                    SessionTimer.startTime = SystemClock.elapsedRealtime()
                }
                // elapsedRealtime is in milliseconds, and integer division by 1000 truncates: 2750
                // ms gives 2.
                val secondsSinceStart = ((SystemClock.elapsedRealtime() - SessionTimer.startTime) / 1000).toInt()
                AnalyticsHelper.logEvent(_ClickBtnEv(buttonName, screenName, "exitApp", secondsSinceStart))
            }
        }
    }
}
