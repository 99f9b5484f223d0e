/*
 * Prompts for the post-notification permission when notification features are enabled but the
 * permission is missing. Companion.showIfNeeded first checks the permission: if it is held, it
 * tells the provider and returns true. Otherwise it shows the dialog only when one of six
 * notification features is on, and returns false in that case. The dialog logs both buttons with
 * tag, requests the permission on Allow and invokes onDismiss on Cancel.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import app.state.AnalyticsHelper;
import app.analytics.NotificationPermissionEvent;

import app.AppContainer;

import com.afollestad.materialdialogs.MaterialDialog;

import helpers.DialogHelper;

import utils.UiHelper;

import kotlin.jvm.functions.Function0;

import provider.WeatherProvider;

import res.AppStrings;

import app.notification2.PermissionUtils;

public final class PostNotificationDialog extends BaseDialog {
    private final boolean legacy;
    /**
     * A/B option name, sent as the extra argument of both analytics events.
     */
    private final String tag;
    public final static Companion helper = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * title and desc are string resource ids, and zero or negative means the defaults; legacy
         * picks the request code. A return of true means no dialog was shown.
         */
        public final boolean showIfNeeded(FragmentActivity activity, int title, int desc, String abOptionName, boolean legacy, Function0 onDismiss) {
            WeatherProvider provider = AppContainer.Companion.getInstance().getProvider(activity);
            boolean isGrantedPermission = PermissionUtils.INSTANCE.hasNotificationPermission(activity);
            if (isGrantedPermission) {
                // Called on every check that finds the permission granted, not only the first one.
                provider.onNotificationPermissionGranted();
                return true;
            }

            // only ask when a feature that posts notifications is enabled
            if (provider.isOngoingNotificationEnabled() || provider.isDailyNotificationEnabled() || provider.isRainAlertEnabled() || provider.isSevereAlertEnabled() || provider.isChangeAlertEnabled() || provider.isWeatherNewsEnabled()) {
                new PostNotificationDialog(activity, abOptionName, legacy).showDialog(title, desc, onDismiss);
                return false;
            }

            return true;
        }

        public final boolean showDefault(FragmentActivity activity, Function0 onDismiss) {
            // -1 for title and desc forces the default strings; tag is empty and legacy is false.
            return showIfNeeded(activity, -1, -1, "", false, onDismiss);
        }
    }

    public PostNotificationDialog(FragmentActivity activity, String abOptionName, boolean legacy) {
        super(activity);
        this.tag = abOptionName;
        this.legacy = legacy;
    }

    public final void showDialog(int title, int desc, Function0 onDismiss) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.cancelable(false);
        // Example: a title of -1 becomes AppStrings.post_notification_title, while a positive id
        // is used as given.
        builder.title(title <= 0 ? AppStrings.post_notification_title : title);
        builder.content(desc <= 0 ? AppStrings.post_notification_message : desc);
        builder.positiveText(AppStrings.action_allow);

        builder.onPositive((_unused, _unused2) -> {
            AnalyticsHelper.logEvent(NotificationPermissionEvent.POST_NOTIFICATION_DIALOG_ALLOW, tag);
            // legacy passes request code 1103, otherwise 104 is passed; onDismiss is not called on
            // Allow.
            if (legacy) {
                PermissionUtils.INSTANCE.requestNotificationPermission(activity, 1103);
            } else {
                PermissionUtils.INSTANCE.requestNotificationPermission(activity, 104);
            }
        });

        builder.negativeText(AppStrings.action_cancel);
        builder.negativeColor(UiHelper.INSTANCE.getAccentColor(activity));

        builder.onNegative((_unused, _unused2) -> {
            AnalyticsHelper.logEvent(NotificationPermissionEvent.POST_NOTIFICATION_DIALOG_CANCEL, tag);
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        });

        setDialog(DialogHelper.buildAndShow(builder, activity));
    }
}
