/*
 * When the switch disagrees with the daily news test flag (default true), stores the new value and
 * restarts the settings screen. Switching it off also turns off the user's weather news
 * preference.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.di.AppServices
import app.utils.PreferenceReader

class DailyNewsToggleListener(private val fragment: SettingsFragment) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val context = fragment.context
            if (context != null && isChecked != PreferenceReader.getBoolean(fragment.context, "test_enable_daily_news", true)
            ) {
                PreferenceReader.putBoolean(context, "test_enable_daily_news", isChecked)
                // Switching back on does not re-enable the news preference. When there is no
                // preferences helper, the write is skipped.
                if (!isChecked) AppServices.getInstance().preferencesHelper?.putBoolean("pref_weather_news_enable", false)
                fragment.restartAfterConfigChange()
            }
        }
    }
