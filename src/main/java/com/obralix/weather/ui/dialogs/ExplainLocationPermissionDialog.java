/*
 * Shows a borderless custom dialog that explains location access and offers two buttons: allow and
 * manual search. Each button logs its analytics event, runs its Runnable and then dismisses the
 * dialog. The dialog is sized to the screen width minus 40 dp and is shown only when DialogHelper
 * reports the activity as valid.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;

import app.state.AnalyticsHelper;
import analytics.LocationPermissionEvent;

import databinding.DialogLocationPermissionBinding;

import helpers.DialogHelper;

import utils.UiHelper;

public final class ExplainLocationPermissionDialog extends BaseDialog {
    private final DialogLocationPermissionBinding binding;

    public ExplainLocationPermissionDialog(FragmentActivity activity) {
        super(activity);
        // Inflated once per instance; every show call reuses this same root view.
        this.binding = DialogLocationPermissionBinding.inflate(activity.getLayoutInflater());
    }

    public void show(Runnable onAllow, Runnable onManual) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // create dialog
        Dialog alertDialog = new Dialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap closes the dialog without running either Runnable.
        alertDialog.setCanceledOnTouchOutside(true);

        // set background as transparent
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // set dialog custom layout
        int width = ScreenUtils.getScreenWidth() - (int) UiHelper.INSTANCE.dpToPx(activity, 40);
        alertDialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // set action when positive button clicked
        binding.allowButton.setOnClickListener(view -> {
            AnalyticsHelper.logEvent(LocationPermissionEvent.ALLOW);
            // The caller's action runs before the dismiss, while the dialog is still on screen.
            onAllow.run();
            alertDialog.dismiss();
        });

        // set action when negative button clicked
        binding.manualButton.setOnClickListener(view -> {
            AnalyticsHelper.logEvent(LocationPermissionEvent.MANUAL_SEARCH);
            onManual.run();
            alertDialog.dismiss();
        });

        // Stored in the base class even if the activity check below prevents showing it.
        setDialog(alertDialog);
        // show dialog
        if (DialogHelper.isActivityValid(activity)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
