/*
 * Builds and shows an alert that asks the user to turn on location services, with a "never ask
 * again" checkbox unless the request is forced. requestEnable is the entry point: it stores the
 * forced flag and checks the weather provider's stored never-ask flag, which skips the dialog
 * unless forced. It then stores the two callbacks and calls showDialog. Each button logs an
 * analytics event, saves the checkbox choice through saveNeverAskPreference and runs its callback;
 * Enable also opens the location settings. forced must be set before showDialog runs, because it
 * decides the bottom padding and whether the checkbox exists.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.state.AnalyticsHelper;
import app.analytics.GpsDialogEvent;

import app.AppContainer;

import provider.WeatherProvider;

import helpers.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import res.AppColors;
import res.AppStrings;

import app.notification2.PermissionUtils;
import utils.UiHelper;

public final class EnableGPSServiceDialog extends BaseDialog {
    /**
     * Set by requestEnable. When true, the checkbox is left out and the stored never-ask flag does
     * not stop the dialog.
     */
    private boolean forced;
    /**
     * A boxed Boolean that stays null until the checkbox is toggled, so nothing is saved for a
     * user who never touched it.
     */
    private Boolean neverAskAgain;

    /**
     * Either callback may be null; the click handlers check before invoking.
     */
    private Function0<Unit> okCallback;
    private Function0<Unit> cancelCallback;

    public EnableGPSServiceDialog(FragmentActivity activity) {
        super(activity);
    }

    private void onNeverAskChanged(CompoundButton button, boolean isChecked) {
        neverAskAgain = isChecked;
    }

    /**
     * Order: log, open the location settings, save the never-ask choice, then run okCallback.
     */
    private void onOkClicked(FragmentActivity activity, DialogInterface dialog, int which) {
        AnalyticsHelper.logEvent(GpsDialogEvent.ENABLE_GPS_DIALOG_ENABLE);
        PermissionUtils.openLocationSettings(activity);
        saveNeverAskPreference();

        if (okCallback != null) {
            okCallback.invoke();
        }
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        AnalyticsHelper.logEvent(GpsDialogEvent.ENABLE_GPS_DIALOG_CANCEL);

        saveNeverAskPreference();

        if (cancelCallback != null) {
            cancelCallback.invoke();
        }
    }

    /**
     * Writes only when the checkbox was toggled and a weather provider exists; otherwise the
     * stored flag stays as it was.
     */
    private void saveNeverAskPreference() {
        if (neverAskAgain != null) {
            WeatherProvider weatherProvider = AppContainer.Companion.getInstance().getWeatherProvider();
            if (weatherProvider != null) {
                weatherProvider.setNeverAskGpsDialog(neverAskAgain);
            }
        }
    }

    /**
     * Runs from the show listener, where the negative button is read and given the accent colour.
     */
    private void onDialogShown(AlertDialog dialog, FragmentActivity activity, DialogInterface dialog2) {
        if (getDialog() != null) {
            Button buttonNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            buttonNegative.setTextColor(UiHelper.INSTANCE.getAccentColor(activity));
        }
    }

    public void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // add checkbox programmatically
        final RelativeLayout layout = new RelativeLayout(activity);
        UiHelper uiHelper = UiHelper.INSTANCE;
        // Sizes are given in dp and converted to pixels for this device.
        int horizontalPadding = (int) uiHelper.dpToPx(layout.getContext(), 24);
        int verticalPadding = (int) uiHelper.dpToPx(layout.getContext(), 12);
        layout.setPadding(0, verticalPadding, 0, 0);

        // content text
        TextView tvInformation = new TextView(layout.getContext());
        // The id lets the checkbox's BELOW rule refer to the text view inside the RelativeLayout.
        final int TV_ID = 1234;
        tvInformation.setId(TV_ID);
        tvInformation.setText(AppStrings.enable_gps_message);
        tvInformation.setTextColor(ContextCompat.getColor(tvInformation.getContext(), AppColors.dialog_text));
        // A forced dialog has no checkbox under the text, so the text needs no bottom padding;
        // otherwise it gets a 12 dp gap.
        int botPadding = forced ? 0 : (int) uiHelper.dpToPx(tvInformation.getContext(), 12);
        tvInformation.setPadding(horizontalPadding, 0, horizontalPadding, botPadding);
        tvInformation.setTextSize(15);
        layout.addView(tvInformation);

        if (!forced) {
            CheckBox neverAskAgainCheckbox = new CheckBox(layout.getContext());
            neverAskAgainCheckbox.setText(AppStrings.never_ask_again);
            // Each toggle only updates neverAskAgain. The value is saved when either button is
            // clicked.
            neverAskAgainCheckbox.setOnCheckedChangeListener(this::onNeverAskChanged);
            neverAskAgainCheckbox.setTextSize(15);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, TV_ID);
            int leftPadding = (int) uiHelper.dpToPx(neverAskAgainCheckbox.getContext(), 16);
            layoutParams.setMargins(leftPadding, 0, 0, 0);
            neverAskAgainCheckbox.setLayoutParams(layoutParams);
            layout.addView(neverAskAgainCheckbox);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        builder.setTitle(AppStrings.enable_gps_title);
        builder.setPositiveButton(AppStrings.action_enable, (dialog, which) -> onOkClicked(activity, dialog, which));
        builder.setNegativeButton(AppStrings.cancel, this::onCancelClicked);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> onDialogShown(alertDialog, activity, dialog));
        // Stored in the base class so that the later getDialog call returns it.
        setDialog(alertDialog);

        // If DialogHelper reports the activity as not valid, the dialog is still created and
        // stored but never shown.
        if (DialogHelper.isActivityValid(activity)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * @return true if the Enable dialog shown to user, false otherwise
     */
    public boolean requestEnable(boolean forced, Function0<Unit> cancelCallback, Function0<Unit> enableCallback) {
        // Stored first so that showDialog sees it; forced = true also skips the never-ask check
        // below.
        this.forced = forced;

        // do not show again if "Never ask again" option already checked
        WeatherProvider weatherProvider = AppContainer.Companion.getInstance().getWeatherProvider();
        // Returns false only when a provider exists, its never-ask flag is set and the call is not
        // forced. For example, forced=false with the flag set shows nothing.
        if (weatherProvider != null && weatherProvider.isNeverAskGpsDialog() && !this.forced) {
            return false;
        }

        // Callbacks are replaced only when the dialog is about to be shown. true is returned even
        // when showDialog exits early because there is no activity.
        this.cancelCallback = cancelCallback;
        this.okCallback = enableCallback;
        showDialog();
        return true;
    }
}
