/*
 * Decides whether to ask for notification permission and, when needed, shows a dialog for it
 * through BaseDialog. NotificationPermissionLauncher.show returns true when no dialog is needed:
 * either permission is already granted, which also clears the stored request flag, or no
 * preference flag asks for it. Otherwise it builds a NotificationPermissionDialog and backs it
 * with either a promo banner view or a plain AlertDialog with title, message and an allow button.
 * It then shows it through BaseDialog.showDialog and returns false. It also returns false without
 * showing anything when the activity is no longer alive. onComplete reaches only the close and
 * cancel actions.
 */
package app.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.di.AppServices
import app.extensions.isActivityAlive
import logging.AppLogger
import app.notification2.PermissionUtils
import app.onboarding.PromoBannerFactory
import app.onboarding.PromoExperiment
import app.ui.DialogTitleView
import com.obralix.weather.R

class NotificationPermissionDialog(
    activity: FragmentActivity,
    screenName: String,
    override var screenOpenTimestamp: Long,
    val adEnabled: Boolean
) : MainActivityDialog(activity, screenName, screenOpenTimestamp) {

    override val popupName: String = "postNotification"

    object NotificationPermissionLauncher {
        /**
         * Passes -1 for title and message so show uses its fallback texts, and fixes adEnabled to
         * false, so this path always takes the plain AlertDialog branch.
         */
        fun showDefault(
            activity: FragmentActivity,
            screenName: String,
            screenOpenTimestamp: Long,
            onComplete: (() -> Unit)? = null
        ): Boolean {
            return show(
                activity,
                -1,
                -1,
                adEnabled = false,
                screenName = screenName,
                screenOpenTimestamp = screenOpenTimestamp,
                onComplete = onComplete,
            )
        }

        fun show(
            activity: FragmentActivity,
            @StringRes title: Int,
            @StringRes msg: Int,
            adEnabled: Boolean,
            screenName: String,
            screenOpenTimestamp: Long,
            onComplete: (() -> Unit)? = null
        ): Boolean {
            with(AppServices.instance) {

                val prefHelper = getPreferencesHelper(activity)
                // Permission already held: the pending request is cleared and true tells the
                // caller no dialog is needed.
                if (PermissionUtils.isNotificationPermissionGranted(activity)) {
                    prefHelper.clearNotificationPermissionRequest()
                    return true
                } else if (
                    prefHelper.isMustRequestNotificationPermission ||
                    prefHelper.isOngoingNotificationEnable ||
                    prefHelper.isDailyNotificationEnable ||
                    prefHelper.isTomorrowNotificationEnable ||
                    prefHelper.isWeatherAlertEnable ||
                    prefHelper.isBadWeatherWarningEnable2 ||
                    prefHelper.isRealtimeNotificationEnable
                ) {
                    // Reached when at least one flag is set; if every flag is false, control falls
                    // through to return true.
                    AppLogger.log("\nisMustRequestNotificationPermission: ${prefHelper.isMustRequestNotificationPermission}" +
                            "\nisOngoingNotificationEnable: ${prefHelper.isOngoingNotificationEnable}" +
                            "\nisDailyNotificationEnable: ${prefHelper.isDailyNotificationEnable}" +
                            "\nisTomorrowNotificationEnable: ${prefHelper.isTomorrowNotificationEnable}" +
                            "\nisWeatherAlertEnable: ${prefHelper.isWeatherAlertEnable}" +
                            "\nisBadWeatherWarningEnable: ${prefHelper.isBadWeatherWarningEnable2}" +
                            "\n isEnableRealtimeNotification: ${prefHelper.isRealtimeNotificationEnable}")
                    val dialog = NotificationPermissionDialog(activity,
                        screenName, screenOpenTimestamp, adEnabled)

                    // The promo layout needs both the experiment flag and this dialog's adEnabled.
                    if (PromoExperiment.Flags.isEnabled && dialog.adEnabled)
                    {
                        val promoView = PromoBannerFactory.createPromoBanner(
                            activity = activity,
                            config = PromoBannerFactory.presetSecondary,
                            onPrimary = AllowLocationAction(dialog, activity)::invoke,
                            onSecondary = { dialog.dismiss() },
                            onClose = CloseCallbackAction(dialog, onComplete)::invoke
                        )

                        // Checked before anything is created or shown for a dead activity; false
                        // still tells the caller that permission is missing.
                        if (!isActivityAlive(activity)) return false
                        dialog.dialog = AlertDialog.Builder(activity).apply {
                            setView(promoView)
                            setCancelable(false)
                        }.create()

                        // A transparent window background leaves only the promo banner view
                        // visible.
                        dialog.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                        BaseDialog.showDialog(dialog)
                    }
                    else
                    {
                        AlertDialog.Builder(activity).apply {
                            val closeListener = CancelCallbackAction(dialog, onComplete)
                            // A non-positive title or msg selects the fallback text, which
                            // showDefault relies on by passing -1.
                            setCustomTitle(DialogTitleView(context, if (title > 0) title else 2131820892).apply {
                                this.closeListener = closeListener
                            })
                            setMessage(if (msg > 0) msg else R.string.permission_notification)
                            setPositiveButton(R.string.common_allow, AllowLocationClickListener(dialog, activity))
                            setCancelable(false)
                        }.apply {
                            if (!isActivityAlive(activity)) return false
                            dialog.dialog = create()
                            BaseDialog.showDialog(dialog)
                        }
                    }
                    // False here means a dialog was shown and permission is still missing.
                    return false
                }
                return true
            }
        }
    }
}
