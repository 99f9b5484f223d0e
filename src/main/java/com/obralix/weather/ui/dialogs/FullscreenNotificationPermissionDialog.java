/*
 * Decides whether to ask for the notification permission that full-screen notifications need, and
 * shows a non-cancelable material dialog for it. requestPermission returns false only when it
 * showed the dialog. That requires a weather provider, a permission rationale to show,
 * notifications enabled or allowed, and the full-screen or notification-dialog setting turned on.
 * In every other case it returns true. Allow requests the permission through the launcher only on
 * API 34 and above; Cancel runs the caller's callback.
 */
package com.obralix.weather.ui.dialogs;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.state.AnalyticsHelper;
import analytics.FullscreenNotificationEvent;

import core.AppContainer;

import data.WeatherProvider;

import helpers.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import managers.PermissionManager;

import res.AppStrings;

import settings.NotificationSettings;

import utils.PermissionHelper;

public final class FullscreenNotificationPermissionDialog extends BaseDialog {
    /**
     * Kept so that requestPermission can check the permission with it; showDialog uses the base
     * class's getActivity instead.
     */
    private final FragmentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;

    public FullscreenNotificationPermissionDialog(FragmentActivity activity, ActivityResultLauncher<String[]> launcher) {
        super(activity);
        this.activity = activity;
        this.launcher = launcher;
    }

    private void onAllowClicked(FragmentActivity activity, MaterialDialog dialog, DialogAction which) {
        AnalyticsHelper.logEvent(FullscreenNotificationEvent.FULLSCREEN_NOTIFICATION_DIALOG_ALLOW);
        // On devices below API 34, tapping Allow only logs the event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PermissionHelper.INSTANCE.requestNotificationPermission(activity, launcher);
        }
    }

    private void onCancelClicked(Function0<Unit> cancelCallback, MaterialDialog dialog, DialogAction which) {
        AnalyticsHelper.logEvent(FullscreenNotificationEvent.FULLSCREEN_NOTIFICATION_DIALOG_CANCEL);
        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
    }

    public boolean requestPermission(@StringRes int titleResId, @StringRes int contentResId, Function0<Unit> cancelCallback) {
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        // An already granted permission returns true before any settings are read.
        if (permissionHelper.isPermissionGranted(activity)) return true;

        WeatherProvider weatherProvider = AppContainer.Companion.getInstance().getWeatherProvider();
        if (weatherProvider != null) {
            // Either provider flag is enough; the same holds for the two notification settings
            // below.
            boolean isNotificationEnabled = weatherProvider.isNotificationEnabled() || weatherProvider.isNotificationAllowed();
            NotificationSettings notificationSettings = NotificationSettings.Companion.getInstance();
            boolean isFullscreenNotiEnabled = notificationSettings.isFullScreenEnabled() || notificationSettings.isNotificationDialogEnabled();
            if (permissionHelper.shouldShowPermissionRationale(activity) && isNotificationEnabled && isFullscreenNotiEnabled) {
                showDialog(titleResId, contentResId, cancelCallback);
                return false;
            }
        }
        // Also reached when no weather provider exists, so the caller carries on as if nothing
        // blocked it.
        return true;
    }

    public void showDialog(@StringRes int titleResId, @StringRes int contentResId, Function0<Unit> cancelCallback) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // Not cancelable, so the dialog closes only through its buttons.
        builder.cancelable(false);
        // A value of zero or less falls back to the default text; for example, titleResId 0 uses
        // fullscreen_notification_title.
        builder.title(titleResId > 0 ? titleResId : AppStrings.fullscreen_notification_title);
        builder.content(contentResId > 0 ? contentResId : AppStrings.fullscreen_notification_message);
        builder.positiveText(AppStrings.action_allow);
        builder.onPositive((dialog, which) -> onAllowClicked(activity, dialog, which));

        builder.negativeText(AppStrings.cancel);
        builder.icon(PermissionManager.INSTANCE.getNotificationIcon(activity));
        builder.onNegative((dialog, which) -> onCancelClicked(cancelCallback, dialog, which));

        // Built by DialogHelper.createDialog and stored so that getDialog returns it; this method
        // never calls show itself.
        MaterialDialog showenDialog = DialogHelper.createDialog(builder, activity);
        setDialog(showenDialog);
    }
}
