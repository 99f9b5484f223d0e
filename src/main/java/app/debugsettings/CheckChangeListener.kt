/*
 * Handles a compound-button toggle in one of two owners, picked by kind: kind 0 stores a layout
 * preference from SettingsFragment and shows a fixed toast, while any other kind switches the
 * tomorrow-notification setting of a DailyTimeDialogFragment, publishes it to the view model and
 * refreshes notifications. Both branches act only when the new checked state differs from the
 * stored one, so a callback that repeats the current state changes nothing. The owner must match
 * the kind, or the cast throws ClassCastException.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.base.TrackedFragment as BaseDialogFragment
import app.listeners.DeferredAction2 as DailyTimeCallback
import app.listeners.DailyTimeDialogFragment
import app.utils.NotificationHelper
import app.permission.NotificationPermissionHelper
import app.permission.PermissionDialogHelper
import app.utils.PreferenceReader
import app.utils.PreferenceReader as PreferenceUtils
import app.utils.ToastUtils

class CheckChangeListener(@JvmField val owner: BaseDialogFragment, @JvmField val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val testSettingsFragment = owner as SettingsFragment
                val context = testSettingsFragment.context
                // The stored value defaults to false when unset, so checking the box the first
                // time writes true, while unchecking it then writes nothing and shows no toast. A
                // null context, as on a detached fragment, skips the branch entirely.
                if (context != null && isChecked != PreferenceReader.getBoolean(
                        testSettingsFragment.context,
                        "enable_custom_orientation_layout",
                        false)
                ) {
                    PreferenceUtils.putBoolean(
                        context,
                        "enable_custom_orientation_layout",
                        isChecked
                    )
                    ToastUtils.showMessage(
                        testSettingsFragment.context, "Thiết lập đã được áp dụng!"
                    )
                }
            }

            else -> {
                val dailyTimeDialogFragment = owner as DailyTimeDialogFragment
                // This guards requireContext below, which throws when the dialog is not attached,
                // so a detached dialog ignores the toggle.
                if (dailyTimeDialogFragment.isAdded) {
                    val viewModel = dailyTimeDialogFragment.mViewModel
                    val context = dailyTimeDialogFragment.requireContext()
                    val callback = DailyTimeCallback(dailyTimeDialogFragment, 0)
                    val preferences = viewModel.preferencesHelper
                    if (preferences.isTomorrowNotificationEnable != isChecked) {
                        // The preference is written first, so the view-model update and refreshAll
                        // both run after the new value is stored.
                        preferences.isTomorrowNotificationEnable = isChecked
                        viewModel.notificationSettingChanged.setValue(isChecked)
                        NotificationHelper.refreshAll(context)
                        // The permission dialog can appear only when enabling, when the context is
                        // an AppCompatActivity, and when shouldRequest returns true.
                        if (isChecked && context is androidx.appcompat.app.AppCompatActivity &&
                            NotificationPermissionHelper.shouldRequest(
                                context,
                                viewModel.permissionLauncher,
                                viewModel.settingsLauncher,
                                callback
                            )
                        ) {
                            // The callback goes only to shouldRequest, and the dialog itself is
                            // shown with null.
                            PermissionDialogHelper.show(
                                context,
                                viewModel.permissionLauncher,
                                viewModel.settingsLauncher,
                                null
                            )
                        }
                    }
                }
            }
        }
    }
}
