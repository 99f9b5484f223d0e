package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import analytics.OverlayPermissionEvent;

import app.AppContainer;

import b2.f_2;

import common.DialogHelper;

import manager.PermissionManager;

import pf.a_2;

import provider.WeatherProvider;

import res.AppStrings;

import utils.PermissionUtils;

public final class OverlayPermissionDialog extends BasePermissionDialog {
    public final static Companion helper = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns true when no prompt is needed: neither overlay is enabled, or the overlay
         * permission is already granted. Returns false right after showing the dialog.
         */
        public final boolean showIfNeeded(FragmentActivity activity, a_2 onAllowed, a_2 onDismiss) {
            WeatherProvider provider = AppContainer.Companion.getInstance().getProvider(activity);
            boolean enabledOverlayWeather = provider.isOverlayWeatherEnabled();
            boolean enableOverlayClock = provider.isOverlayClockEnabled();

            if (enabledOverlayWeather || enableOverlayClock) {
                if (!PermissionUtils.INSTANCE.canDrawOverlays(activity)) {
                    // Passes whether the weather overlay is enabled. True selects
                    // overlay_permission_message; a clock-only setup gets
                    // overlay_permission_message_alt.
                    new OverlayPermissionDialog(activity).showDialog(enabledOverlayWeather, onAllowed, onDismiss);
                    return false;
                }
            }
            return true;
        }

        /**
         * Same as showIfNeeded but skips the overlay settings check. The flag is forwarded
         * unchanged to choose between the two messages.
         */
        public final boolean showIfNotGranted(boolean isClockPermission, FragmentActivity activity, a_2 onAllowed, a_2 onDismiss) {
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

    public final void showDialog(boolean useAlternateMessage, a_2 onAllowed, a_2 onDenied) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        f_2.d_2 builder = new f_2.d_2(activity);
        builder.c(false);
        builder.H(AppStrings.overlay_permission_title);

        int content = useAlternateMessage ? AppStrings.overlay_permission_message : AppStrings.overlay_permission_message_alt;
        builder.f(content);
        builder.D(AppStrings.action_allow);

        // Allow only logs the event and runs onAllowed; onAllowed may be null.
        builder.A((_unused, _unused2) -> {
            Analytics.trackEvent$default(OverlayPermissionEvent.OVERLAY_PERMISSION_ALLOW, null, 2, null);
            if (onAllowed != null) {
                onAllowed.a();
            }
        });

        builder.s(AppStrings.action_cancel);
        builder.q(PermissionManager.INSTANCE.getButtonColor(activity));

        builder.y((_unused, _unused2) -> {
            Analytics.trackEvent$default(OverlayPermissionEvent.OVERLAY_PERMISSION_DO_NOT_ALLOW, null, 2, null);
            if (onDenied != null) {
                onDenied.a();
            }
            requestPermission();
        });

        setDialog(DialogHelper.buildAndShow(builder, activity));
    }
}
