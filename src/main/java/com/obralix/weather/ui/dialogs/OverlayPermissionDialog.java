/*
 * Asks the user to allow drawing over other apps. The Companion helpers check
 * PermissionUtils.canDrawOverlays and, when it is not granted, create and show a dialog and return
 * false so callers know a prompt is up. A return of true means nothing was shown. The dialog
 * reports Allow and Cancel through the caller's callbacks, and Cancel also calls requestPermission
 * from BasePermissionDialog.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import app.state.AnalyticsHelper;
import analytics.OverlayPermissionEvent;

import app.AppContainer;

import com.afollestad.materialdialogs.MaterialDialog;

import helpers.DialogHelper;

import manager.PermissionManager;

import kotlin.jvm.functions.Function0;

import provider.WeatherProvider;

import res.AppStrings;

import app.notification2.PermissionUtils;

public final class OverlayPermissionDialog extends BasePermissionDialog {
    public final static Companion helper = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Prompts only when the weather or clock overlay is enabled on the activity's provider and
         * the permission is missing; enabledOverlayWeather selects the message. Example: clock on,
         * weather off, no permission gives a dialog with the _alt text and returns false.
         */
        public final boolean showIfNeeded(FragmentActivity activity, Function0 onAllowed, Function0 onDismiss) {
            WeatherProvider provider = AppContainer.Companion.getInstance().getProvider(activity);
            boolean enabledOverlayWeather = provider.isOverlayWeatherEnabled();
            boolean enableOverlayClock = provider.isOverlayClockEnabled();

            if (enabledOverlayWeather || enableOverlayClock) {
                if (!PermissionUtils.INSTANCE.canDrawOverlays(activity)) {
                    new OverlayPermissionDialog(activity).showDialog(enabledOverlayWeather, onAllowed, onDismiss);
                    return false;
                }
            }
            return true;
        }

        /**
         * Skips the feature check; isClockPermission is passed straight through as the message
         * selector.
         */
        public final boolean showIfNotGranted(boolean isClockPermission, FragmentActivity activity, Function0 onAllowed, Function0 onDismiss) {
            if (!PermissionUtils.INSTANCE.canDrawOverlays(activity)) {
                new OverlayPermissionDialog(activity).showDialog(isClockPermission, onAllowed, onDismiss);
                return false;
            }
            return true;
        }
    }

    public OverlayPermissionDialog(FragmentActivity activity) {
        super(activity);
    }

    public final void showDialog(boolean useAlternateMessage, Function0 onAllowed, Function0 onDenied) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.cancelable(false);
        builder.title(AppStrings.overlay_permission_title);

        // true selects overlay_permission_message and false selects
        // overlay_permission_message_alt.
        int content = useAlternateMessage ? AppStrings.overlay_permission_message : AppStrings.overlay_permission_message_alt;
        builder.content(content);
        builder.positiveText(AppStrings.action_allow);

        builder.onPositive((_unused, _unused2) -> {
            AnalyticsHelper.logEvent(OverlayPermissionEvent.OVERLAY_PERMISSION_ALLOW, null);
            if (onAllowed != null) {
                onAllowed.invoke();
            }
        });

        builder.negativeText(AppStrings.action_cancel);
        builder.negativeColor(PermissionManager.INSTANCE.getButtonColor(activity));

        builder.onNegative((_unused, _unused2) -> {
            AnalyticsHelper.logEvent(OverlayPermissionEvent.OVERLAY_PERMISSION_DO_NOT_ALLOW, null);
            // onDenied runs before requestPermission, so the caller hears about the cancel even
            // though a permission request follows; Allow only logs and runs onAllowed.
            if (onDenied != null) {
                onDenied.invoke();
            }
            requestPermission();
        });

        setDialog(DialogHelper.buildAndShow(builder, activity));
    }
}
