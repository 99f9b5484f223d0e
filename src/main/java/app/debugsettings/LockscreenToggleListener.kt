/*
 * When the switch disagrees with the lockscreen test flag (default true), stores the new value and
 * restarts the settings screen. Switching it off also disables the user's lock screen setting.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.di.AppServices
import app.utils.PreferenceReader

class LockscreenToggleListener(private val fragment: SettingsFragment) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val context = fragment.context
            if (context != null && isChecked != PreferenceReader.getBoolean(fragment.context, "test_enable_lockscreen", true)
            ) {
                PreferenceReader.putBoolean(
                    context,
                    "test_enable_lockscreen",
                    isChecked
                )
                // Turning the flag on again leaves the lock screen setting as it is. When there is
                // no preferences helper, the write is skipped.
                if (!isChecked) AppServices.getInstance().preferencesHelper?.isLockScreenEnable = false
                fragment.restartAfterConfigChange()
            }
        }
    }
