/*
 * When the switch disagrees with the stored test notification flag (default false), writes the
 * same value to three flags: test notifications, weather warning test mode and air quality test
 * mode. It then shows a toast and does not restart the screen.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.utils.CollectionUtils
import app.utils.PreferenceReader

 class TestNotificationListener(private val fragment: SettingsFragment) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val context = fragment.context
            if (context != null && isChecked != PreferenceReader.getBoolean(fragment.context, "test_notification_enable", false)
            ) {
                PreferenceReader.putBoolean(
                    context,
                    "test_notification_enable",
                    isChecked
                )
                PreferenceReader.putBoolean(
                    context,
                    "enable_weather_warning_test_mode",
                    isChecked
                )
                // This key is the same one the air quality toggle writes, so each switch can
                // overwrite the value set by the other.
                PreferenceReader.putBoolean(
                    context,
                    "ENABLE_TEST_AIR_QUALITY",
                    isChecked
                )
                CollectionUtils.showToast(
                    fragment.context,
                    "Thiết lập đã được áp dụng! ON/OFF lại chức năng để show notification test."
                )
            }
        }
    }
