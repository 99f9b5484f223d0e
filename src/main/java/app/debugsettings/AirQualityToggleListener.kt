/*
 * Reacts to a switch change in one of two ways chosen by kind. It either flips a stored test flag
 * and restarts the settings screen, or updates the daily notification preference through the
 * dialog fragment's view model. Both branches compare the new state with the stored one first, so
 * a repeated callback with an unchanged value does nothing. The target is cast to the fragment
 * type its branch expects, so a mismatched kind and target fails with a cast exception.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.base.TrackedFragment
import app.listeners.DailyTimeDialogFragment
import app.listeners.DeferredAction2
import app.notification2.NotificationCenter
import app.permission.PermissionDialogHelper as NotificationPermissionDialog
import app.permission.NotificationPermissionHelper
import app.host.HostActivity
import app.utils.PreferenceReader

/**
 * kind 0 = air quality test mode toggle
 * other kinds = daily notification toggle, asking for the notification permission when turned on
 */
class AirQualityToggleListener(private val target: TrackedFragment, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val context = fragment.context
                // The write and restart happen only when the switch disagrees with the stored
                // flag, which defaults to false. A null context, as after the fragment detaches,
                // skips the change entirely.
                if (context != null && isChecked != PreferenceReader.getBoolean(fragment.context, "ENABLE_TEST_AIR_QUALITY", false)
                ) {
                    PreferenceReader.putBoolean(context, "ENABLE_TEST_AIR_QUALITY", isChecked)
                    fragment.restartAfterConfigChange()
                }
            }
            else -> {
                val fragment = target as DailyTimeDialogFragment
                if (fragment.isAdded && fragment.requireContext() != null) {
                    val viewModel = fragment.mViewModel
                    val context = fragment.requireContext()
                    val callback = DeferredAction2(fragment, 0)
                    val preferencesHelper = viewModel.preferencesHelper
                    // Setting the same value again is ignored, so an echoed callback neither
                    // reschedules notifications nor prompts for permission.
                    if (preferencesHelper.isDailyNotificationEnable != isChecked) {
                        preferencesHelper.isDailyNotificationEnable = isChecked
                        viewModel.notificationSettingChanged.setValue(isChecked)
                        // NotificationCenter is asked to re-check daily notifications only after
                        // the preference and the LiveData already carry the new state.
                        NotificationCenter.checkEnableDailyNotification(context)
                        // The permission dialog is considered only when switching on and only
                        // inside a HostActivity. needsPermissionDialog receives the
                        // DeferredAction2 callback, and its result decides whether the dialog is
                        // shown.
                        if (isChecked && context is HostActivity
                            && NotificationPermissionHelper.needsPermissionDialog(context, viewModel.trackingScreen, viewModel.trackingSource, callback)
                        ) {
                            NotificationPermissionDialog.show(context, viewModel.trackingScreen, viewModel.trackingSource, null)
                        }
                    }
                }
            }
        }
    }
}
