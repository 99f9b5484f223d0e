/*
 * Asks whether to turn on weather alerts when a preferences flag marks this explanation as
 * pending. The Companion's showIfNeeded reads that flag and, if it is set, builds the dialog with
 * the navigation menu fragment. Allowing enables alerts on the fragment and clears the flag.
 * Declining only refreshes the fragment's switch, so the flag stays set and the dialog can appear
 * on the next check. Both choices log analytics events.
 */
package com.obralix.weather.ui.dialogs;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import helpers.DialogHelper;

import res.AppStrings;

import data.AppContainer;

import app.debugsettings.NavMenuFragment;
import app.state.AnalyticsHelper;
import analytics.NavigationEvent;

import permissions.PermissionManager;

public final class WeatherAlertExplainDialog extends BaseDialog {
    public static final Companion Companion = new Companion();

    public WeatherAlertExplainDialog(FragmentActivity activity) {
        super(activity);
    }

    public final void showExplain(NavMenuFragment navMenuFragment) {
        FragmentActivity activity = getActivity();

        // Without an attached activity nothing is built or stored.
        if (activity != null) {
            StringBuilder sb = new StringBuilder()
                    .append(activity.getString(AppStrings.weatherAlertExplain))
                    .append("\n")
                    .append(activity.getString(AppStrings.weatherAlertExplainDetail));

            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
            dialogBuilder.cancelable(false);
            dialogBuilder.title(AppStrings.weatherAlert);
            dialogBuilder.content(sb);
            dialogBuilder.positiveText(AppStrings.allow);
            dialogBuilder.onPositive((materialDialog, dialogAction) -> {
                AnalyticsHelper.logEvent(NavigationEvent.NAVIGATION_WEATHER_ALERT_ALLOW, null);
                navMenuFragment.setWeatherAlertEnabled(true);
                // Clearing the flag here, and only here, stops showIfNeeded from offering the
                // dialog again.
                AppContainer.Companion.getInstance().getPreferences(activity).setWeatherAlertExplainPending(false);
            });
            dialogBuilder.negativeText(AppStrings.notAllow);
            dialogBuilder.negativeColor(PermissionManager.INSTANCE.getNegativeColor(activity));
            dialogBuilder.onNegative((materialDialog, dialogAction) -> {
                AnalyticsHelper.logEvent(NavigationEvent.NAVIGATION_WEATHER_ALERT_NOT_ALLOW, null);
                navMenuFragment.refreshWeatherAlertSwitch();
            });
            // DialogHelper turns the builder into a dialog, which is kept in the base class
            // through setDialog.
            setDialog(DialogHelper.buildDialog(dialogBuilder, activity));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean showIfNeeded(FragmentActivity activity, NavMenuFragment navMenuFragment) {
            if (AppContainer.Companion.getInstance().getPreferences(activity).isWeatherAlertExplainPending()) {
                WeatherAlertExplainDialog dialog = new WeatherAlertExplainDialog(activity);
                dialog.showExplain(navMenuFragment);
                // True tells the caller that the explanation dialog was requested for this check.
                return true;
            }
            return false;
        }
    }
}
