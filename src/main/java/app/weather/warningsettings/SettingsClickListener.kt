/*
 * Routes clicks from several screens through one listener, choosing the behaviour by targetItem
 * and casting target to the matching type. 0 re-validates the warning switch on
 * NotificationBadWeatherWarningFragment, and 1 forwards to MainFragment. 2 dispatches
 * UnitSettingDialog rows, and any other value flips the lock-screen toggle through HomeFragment's
 * activity.
 */
package app.weather.warningsettings

import android.view.View
import app.analytics.AnalyticsEvent
import app.extensions.trackClickEvent
import app.home.HomeFragment
import app.permission.UnitSettingDialog
import app.widget.settings.MainFragment
import com.obralix.weather.R

/**
 * Setting click listener.
 */
internal class SettingsClickListener(
    private val target: Any,
    private val targetItem: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A target whose type does not match targetItem fails with a ClassCastException when
        // clicked, not when the listener is built.
        when (targetItem) {
            0 -> (target as NotificationBadWeatherWarningFragment).validateEnable(
                false
            )

            1 -> (target as MainFragment).onItemClick()
            2 -> {
                // Each view id calls one dialog action and yields the label used for logging. A
                // null view or an unknown id yields an empty string and calls nothing.
                val unit = v?.run {
                    val dialog = target as UnitSettingDialog
                    when (id) {
                        R.id.header_text -> {
                            dialog.onDone()
                            "Done"
                        }

                        R.id.celsius_item -> {
                            dialog.onDateformats()
                            "Dateformat"
                        }

                        R.id.time_format_item -> {
                            dialog.onWindSpeed()
                            "windSpeed"
                        }

                        R.id.precipitation_item -> {
                            dialog.onVisibility()
                            "visibility"
                        }

                        R.id.wind_speed_item -> {
                            dialog.onPressure()
                            "pressure"
                        }

                        R.id.fahrenheit_item -> {
                            dialog.onPrecipitation()
                            "precipitation"
                        }

                        else -> ""
                    }
                } ?: ""

                // Empty labels are not logged, so only recognised rows reach logButtonClick.
                if (unit.isNotEmpty()) {
                    (target as UnitSettingDialog).logButtonClick(unit)
                }
            }

            else -> {
                // Nothing happens and nothing is tracked when mainActivity is null.
                val mainActivity = (target as HomeFragment).mainActivity
                mainActivity?.let { activity ->
                    // Stays null when the side menu is missing, which tracks as OFF
                    val toggle = activity.sideMenuFragment?.run {
                        // The new state is the inverse of the stored lock-screen preference, and
                        // it is applied to the side menu's toggle view.
                        val toggle = !this.mPreferencesHelper.isLockScreenEnable
                        this.mBinding.itemLockScreen.setToggleEnable(toggle)
                        toggle
                    }
                    if (toggle == true) {
                        AnalyticsEvent.HOME_LOCK_SCREEN_ON
                    } else {
                        AnalyticsEvent.HOME_LOCK_SCREEN_OFF
                    }.trackClickEvent()
                }
            }
        }
    }
}
