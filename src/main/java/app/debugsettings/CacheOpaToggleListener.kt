/*
 * Handles a switch change in one of two ways by kind. Kind 0 stores the cache test flag, calls
 * CacheHelper.reset and shows a confirmation toast, without restarting the screen. Any other kind
 * updates the ongoing notification preference of a DailyTimeDialogFragment and hands the change to
 * its view model. Each branch returns early when the switch already matches the stored state.
 */
package app.debugsettings

import android.widget.CompoundButton
import app.base.TrackedFragment
import app.listeners.DailyTimeDialogFragment
import app.listeners.LazyInvoker
import app.state.CacheHelper
import app.utils.CollectionUtils
import app.utils.PreferenceReader

class CacheOpaToggleListener(private val target: TrackedFragment, private val kind: Int) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            when (kind) {
                0 -> {
                    val fragment = target as SettingsFragment
                    val context = fragment.context
                    // The flag defaults to false. A null context or an unchanged value leaves both
                    // the preference and the cache untouched.
                    if (context != null && isChecked != PreferenceReader.getBoolean(
                            fragment.context, "test_cache_opa", false
                        )
                    ) {
                        PreferenceReader.putBoolean(
                            context,
                            "test_cache_opa",
                            isChecked
                        )
                        // The reset runs only after the new flag has been written, and never for
                        // an unchanged value.
                        CacheHelper.reset(context)
                        CollectionUtils.showToast(fragment.context, "Thiết lập đã được áp dụng!")
                    }
                }

                else -> {
                    val fragment = target as DailyTimeDialogFragment
                    if (fragment.isAdded && fragment.requireContext() != null) {
                        val viewModel = fragment.mViewModel
                        val context = fragment.requireContext()
                        val callback = LazyInvoker(fragment, 0)
                        val preferencesHelper = viewModel.preferencesHelper
                        // Comparing first keeps a duplicate callback from repeating the LiveData
                        // post and the sticky notification update.
                        if (preferencesHelper.isOngoingNotificationEnable != isChecked) {
                            preferencesHelper.isOngoingNotificationEnable = isChecked
                            viewModel.notificationSettingChanged.setValue(isChecked)
                            // updateStickyNotification gets the LazyInvoker built from the
                            // fragment as its callback. It runs after the preference and LiveData
                            // already hold the new state.
                            viewModel.updateStickyNotification(context, isChecked, callback)
                        }
                    }
                }
            }
        }
    }
