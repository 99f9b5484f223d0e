/*
 * Builds and shows a location-permission prompt that cannot be cancelled, with text and request
 * path that depend on whether background access is being asked for. showDialog picks a
 * title/message pair and lays out the message and an optional checkbox in code. It also wires the
 * two buttons: Allow launches a foreground or background request through permissionLauncher, while
 * Do not allow may disable the location alert and then invokes the callback. Both buttons end in
 * applyChoice, which reads the checkbox state and the withBackground flag that showDialog stored,
 * so showDialog must run before either button fires.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import app.AppContainer;

import kotlin.Pair;

import helpers.DialogHelper;

import kotlin.jvm.functions.Function1;

import provider.WeatherProvider;

import res.AppColors;
import res.AppStrings;

import app.notification2.PermissionUtils;
import utils.UiHelper;

public final class LocationPermissionDialog extends BaseDialog {
    /**
     * Passed through to PermissionUtils for both the foreground and the background request; this
     * class never reads the permission result itself.
     */
    private final ActivityResultLauncher permissionLauncher;
    /**
     * Invoked with true only from the Do not allow button; while it is unset the button simply
     * skips it.
     */
    private Function1 callback;
    /**
     * Boxed so that null means the checkbox was never toggled or was hidden, in which case
     * applyChoice saves nothing; the checkbox listener overwrites it on every change.
     */
    private Boolean checkBoxChecked;
    /**
     * True only when checkBackground was requested and location permission is already held; it
     * selects the background strings and decides which provider choice applyChoice writes.
     */
    private boolean withBackground;

    public LocationPermissionDialog(FragmentActivity activity, ActivityResultLauncher permissionLauncher) {
        super(activity);
        this.permissionLauncher = permissionLauncher;
    }

    public final void setCallback(Function1 listener) {
        callback = listener;
    }

    /**
     * hideCheckBox omits the checkbox, so no choice gets recorded, and allowDisableAlert lets the
     * negative button turn off the provider's location alert. Nothing is shown when the activity
     * is gone.
     */
    public final void showDialog(final boolean checkBackground, final boolean allowDisableAlert, boolean hideCheckBox) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        boolean enabledBackground = PermissionUtils.INSTANCE.hasLocationPermission(activity);
        // Example: checkBackground true with permission held gives the background title and
        // message; checkBackground true without permission falls back to the plain location
        // strings.
        withBackground = checkBackground && enabledBackground;

        int id;
        // First holds the title string resource and second the message resource; both are unboxed
        // from Number where they are used.
        Pair stringValues;
        if (withBackground) {
            stringValues = new Pair(AppStrings.background_location_permission_title, AppStrings.background_location_permission_message);
        } else {
            stringValues = new Pair(AppStrings.location_permission_title, AppStrings.location_permission_message);
        }
        final RelativeLayout rootView = new RelativeLayout(activity);
        final int padding24 = (int) UiHelper.INSTANCE.dpToPx(rootView.getContext(), 24);
        final int paddingVertical = (int) UiHelper.INSTANCE.dpToPx(rootView.getContext(), 16);
        // Left padding is 2 raw pixels, not dp; top is 16dp and the other sides are zero.
        rootView.setPadding(2, paddingVertical, 0, 0);
        TextView textView = new TextView(rootView.getContext());
        // view id the checkbox is placed below
        id = 1234;
        textView.setId(id);
        textView.setText(((Number) stringValues.getSecond()).intValue());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), AppColors.dialog_text));
        // The bottom padding only separates the text from the checkbox, so it is dropped when the
        // checkbox is hidden.
        textView.setPadding(padding24, 0, padding24, hideCheckBox ? 0 : paddingVertical);
        textView.setTextSize(15);
        rootView.addView(textView);

        if (!hideCheckBox) {
            CheckBox checkBox = new CheckBox(rootView.getContext());
            checkBox.setText(AppStrings.location_permission_checkbox);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> checkBoxChecked = isChecked);
            checkBox.setTextSize(15);
            // -2 is WRAP_CONTENT for both dimensions; the BELOW rule stacks the checkbox under the
            // message view with an 18dp start margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(RelativeLayout.BELOW, id);
            int marginStart = (int) UiHelper.INSTANCE.dpToPx(checkBox.getContext(), 18);
            layoutParams.setMargins(marginStart, 0, 0, 0);
            checkBox.setLayoutParams(layoutParams);
            rootView.addView(checkBox);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(rootView);
        // The user can leave only through one of the two buttons, and each of them calls
        // applyChoice.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle(((Number) stringValues.getFirst()).intValue());

        dialogBuilder.setPositiveButton(AppStrings.action_allow, (dialog, which) -> {
            AnalyticsHelper.logEvent(AnalyticsEvent.HOME_LOCATION_PERMISSION_ALLOW, null);
            // background location can only be requested once the foreground permission is granted
            if (!checkBackground || Build.VERSION.SDK_INT < 29 || !enabledBackground) {
                PermissionUtils.INSTANCE.requestLocation(activity, permissionLauncher);
            } else {
                PermissionUtils.INSTANCE.requestBackgroundLocation(activity, permissionLauncher);
            }

            // Records the checkbox after launching the request, regardless of what the user later
            // answers in the system prompt.
            applyChoice();
        });

        dialogBuilder.setNegativeButton(AppStrings.action_do_not_allow, (dialog, which) -> {
            AnalyticsHelper.logEvent(AnalyticsEvent.HOME_LOCATION_PERMISSION_DO_NOT_ALLOW, null);
            if (allowDisableAlert) {
                // Uses the provider looked up for this activity, a different lookup from the
                // getCurrentProvider() used by applyChoice.
                AppContainer.Companion.getInstance().getProvider(activity).disableLocationAlert();
            }

            applyChoice();
            if (callback != null) {
                // Only the negative path reports back; Allow never invokes the callback.
                callback.invoke(true);
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setOnShowListener(dialog -> {
            // By the time the show listener runs, setDialog below has already stored the dialog,
            // because show() follows setDialog.
            if (getDialog() != null) {
                alertDialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(UiHelper.INSTANCE.getAccentColor(activity));
            }
        });

        setDialog(alertDialog);
        // The dialog is stored even when canShowDialog refuses, so getDialog() still returns the
        // last built dialog.
        if (DialogHelper.canShowDialog(activity) && getDialog() != null) {
            getDialog().show();
        }
    }

    /**
     * Writes the checkbox value to the current provider as either the background or the plain
     * location choice, following withBackground from the last showDialog. It does nothing if the
     * box was never toggled or there is no current provider.
     */
    private void applyChoice() {
        if (checkBoxChecked != null) {
            if (withBackground) {
                WeatherProvider provider = AppContainer.Companion.getInstance().getCurrentProvider();
                if (provider != null) {
                    provider.setBackgroundLocationChoice(checkBoxChecked);
                }
            } else {
                WeatherProvider provider = AppContainer.Companion.getInstance().getCurrentProvider();
                if (provider != null) {
                    provider.setLocationChoice(checkBoxChecked);
                }
            }
        }
    }
}
