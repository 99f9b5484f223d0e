/*
 * Decides whether to ask the user to allow full-screen notifications, and shows either a promo
 * banner or a plain alert for it. showFullscreenPermissionDialog returns true when nothing was
 * shown and false when a dialog is now on screen. It goes on to showPromoBanner only when all of
 * these hold: full-screen intents are not yet usable, notification permission is granted, a daily
 * or tomorrow notification is enabled, and remote config enables one of the full-screen flags.
 * Each dialog shown is stored in prompt.dialog and may bump a stored show counter.
 */
package app.permission

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.di.AppServices
import app.extensions.isActivityAlive
import app.factories.SwitchedAction
import app.helper.RemoteConfigHelper
import androidx.activity.result.ActivityResultLauncher
import app.notification2.PermissionUtils
import app.onboarding.PromoExperiment
import app.onboarding.PromoBannerFactory
import app.ui.DialogTitleView
import com.obralix.weather.data.local.preference.PreferencesHelper

class FullscreenNotificationPrompt(val hostActivity: FragmentActivity, val trackShows: Boolean, screenName: String, openTimestamp: Long, @JvmField val permissionLauncher: ActivityResultLauncher<Intent>?) : MainActivityDialog(hostActivity, screenName, openTimestamp) {
    override val popupName: String
        get() = "fullscreenNotification"

    companion object {
        @JvmStatic
        fun showFullscreenPermissionDialog(prompt: FullscreenNotificationPrompt, notifyNext: SwitchedAction?): Boolean {
            // When full-screen intents can already be used there is nothing to ask, so true is
            // returned without reading any settings.
            if (!PermissionUtils.canUseFullScreenIntent(prompt.hostActivity)) {
                val preferencesHelper: PreferencesHelper =
                    AppServices.getInstance().getPreferencesHelper(prompt.hostActivity)
                val isDailyNotificationEnabled: Boolean =
                    preferencesHelper.isDailyNotificationEnable || preferencesHelper.isTomorrowNotificationEnable
                // True when either remote flag is on. Both reads assert with !!, so the
                // RemoteConfigHelper instance must already exist.
                val isValidDailyFullScreenAllow: Boolean =
                    if (RemoteConfigHelper.getInstance()!!
                            .isDailyNotifyFullScreenEnabled
                    ) true else RemoteConfigHelper.getInstance()!!.isTomorrowNotifyFullScreenEnabled
                // Example: permission granted, only the tomorrow notification enabled, daily flag
                // off and tomorrow flag on. All three checks then pass, so the banner path runs.
                // Turning both notifications off returns true instead.
                return if (!PermissionUtils.isNotificationPermissionGranted(prompt.hostActivity) || !isDailyNotificationEnabled || !isValidDailyFullScreenAllow) {
                    true
                } else showPromoBanner(prompt, notifyNext)
            }
            return true
        }

        private fun showPromoBanner(prompt: FullscreenNotificationPrompt, notifyNext: SwitchedAction?): Boolean {
            val activity: FragmentActivity? = prompt.activity
            if (activity != null) {
                // The banner form needs both the experiment flag and trackShows; otherwise the
                // plain alert below is used, even when the experiment is on.
                if (PromoExperiment.Flags.isEnabled && prompt.trackShows) {
                    if (activity.isActivityAlive()) {
                        val view: FrameLayout = PromoBannerFactory.createPromoBanner(
                            activity,
                            PromoBannerFactory.presetCompact,
                            AllowPermissionAction(prompt, activity)::invoke,
                            CancelAction(prompt, notifyNext)::invoke,
                            CloseAction(prompt, notifyNext)::invoke
                        )
                        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                        builder.setView(view)
                        // Because it is not cancelable, back presses and outside taps don't close
                        // it; only the banner's own callbacks can.
                        builder.setCancelable(false)
                        prompt.dialog = builder.create()
                        // A zero color int is fully transparent, so the banner's own shape shows
                        // instead of the default window background.
                        prompt.dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                        prompt.showDialog(prompt.dialog)
                        val preferencesHelper: PreferencesHelper =
                            AppServices.getInstance().getPreferencesHelper(activity)
                        // putInt takes the value before the key. A missing counter reads as 0, so
                        // the first show stores 1, and a stored 4 becomes 5.
                        preferencesHelper.putInt(
                            preferencesHelper.sharedPreferences.getInt(
                                "pref_number_of_show_fullscreen_permission_dialog", 0
                            ) + 1,
                            "pref_number_of_show_fullscreen_permission_dialog"
                        )
                        // false tells the caller that a dialog is now showing.
                        return false
                    }
                    return true
                }
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setCancelable(false)
                // The title's close control runs CancelAction. Since this alert is not cancelable,
                // that control and the positive button are its only exits.
                val titleView = DialogTitleView(builder.getContext(), 2131820838)
                titleView.closeListener = CancelAction(prompt, notifyNext)
                builder.setCustomTitle(titleView)
                builder.setMessage(2131821090)
                builder.setPositiveButton(
                    2131820605,
                    AllowPermissionClickListener(prompt, activity)
                )
                // The builder is prepared first but is only created and shown if the activity is
                // still alive; otherwise true reports that nothing was shown.
                if (activity.isActivityAlive()) {
                    prompt.dialog = builder.create()
                    prompt.showDialog(prompt.dialog)
                    // Unlike the banner path, this path can show the alert without counting it,
                    // when trackShows is false.
                    if (prompt.trackShows) {
                        val preferencesHelper: PreferencesHelper =
                            AppServices.getInstance().getPreferencesHelper(activity)
                        preferencesHelper.putInt(
                            preferencesHelper.sharedPreferences.getInt(
                                "pref_number_of_show_fullscreen_permission_dialog", 0
                            ) + 1,
                            "pref_number_of_show_fullscreen_permission_dialog"
                        )
                    }
                    return false
                }
                return true
            }
            // A prompt with no attached activity shows nothing.
            return true
        }
    }
}
