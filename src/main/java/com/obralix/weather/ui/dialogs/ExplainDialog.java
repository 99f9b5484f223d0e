/*
 * Shows a borderless custom dialog with a title, text, a preview button and a close button, using
 * a binding inflated once in the constructor. Preview works only when the host is MainActivity and
 * it has a current address. With no launcher it runs onPositiveCallback and starts the full-screen
 * notification activity directly; otherwise it launches that activity through the launcher. It
 * then marks positiveClicked and dismisses. The dismiss listener runs dismissCallback only when no
 * preview was launched, so close, an outside tap or a preview without an address all count as
 * plain dismissals.
 */
package com.obralix.weather.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ScreenUtils;
import com.obralix.weather.ui.main.MainActivity;
import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.norterio.models.Address;

import app.state.AnalyticsHelper;
import analytics.ExplainAnalyticsEvent;

import databinding.DialogExplainBinding;

import helpers.DialogHelper;

import utils.UiHelper;

public final class ExplainDialog extends BaseDialog {
    private final DialogExplainBinding binding;
    /**
     * Set only after a preview is launched; once true, onDismissed skips dismissCallback.
     */
    private boolean positiveClicked;
    /**
     * May be null; this decides whether the preview is started directly or through the result
     * launcher.
     */
    private final ActivityResultLauncher<Intent> callback;

    public ExplainDialog(FragmentActivity activity, ActivityResultLauncher<Intent> callback) {
        super(activity);
        this.binding = DialogExplainBinding.inflate(activity.getLayoutInflater());
        this.callback = callback;
    }

    private void onPositiveClicked(Dialog dialog, Runnable onPositiveCallback, View view) {
        AnalyticsHelper.logEvent(ExplainAnalyticsEvent.PREVIEW);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            Address address = ((MainActivity) activity).getCurrentAddress();
            if (address != null) {
                // onPositiveCallback runs only on the direct-start path; the launcher path does
                // not call it.
                if (this.callback == null) {
                    onPositiveCallback.run();
                    NotificationFullScreenActivity.Companion.start(dialog.getContext(), address);
                } else {
                    callback.launch(NotificationFullScreenActivity.Companion.createIntent(dialog.getContext(), address));
                }
                // Set before dismiss() below so that the dismiss listener already sees it.
                positiveClicked = true;
            }
        }
        // Dismisses in every case, even when the activity has no address and nothing was launched.
        dialog.dismiss();
    }

    private void onCloseClicked(Dialog dialog, View view) {
        AnalyticsHelper.logEvent(ExplainAnalyticsEvent.CLOSE);
        dialog.dismiss();
    }

    private void onDismissed(@Nullable Runnable dismissCallback, DialogInterface dialog) {
        if (positiveClicked) {
            return;
        }
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    public Dialog show(String title, String content, @Nullable Runnable dismissCallback, @NonNull Runnable onPositiveCallback) {
        // With no activity, returns whatever dialog was stored before, which may be null.
        FragmentActivity activity = getActivity();
        if (activity == null) return getDialog();

        // create dialog
        Dialog alertDialog = new Dialog(activity);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside tap dismisses the dialog, which counts as a non-preview dismissal and runs
        // dismissCallback.
        alertDialog.setCanceledOnTouchOutside(true);

        // set background as transparent
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // set dialog custom layout
        int width = ScreenUtils.getScreenWidth() - (int) UiHelper.INSTANCE.dpToPx(activity, 40);
        // Width is the screen width minus 40 dp, so about 20 dp is left on each side. For example,
        // on a 1080 px screen at density 3 that is 1080 − 120 = 960 px.
        alertDialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        // bind dialog views
        binding.titleView.setText(title);
        binding.contentView.setText(content);
        binding.positiveButton.setOnClickListener(view -> onPositiveClicked(alertDialog, onPositiveCallback, view));
        binding.closeButton.setOnClickListener(view -> onCloseClicked(alertDialog, view));

        setDialog(alertDialog);

        // show dialog
        if (DialogHelper.isActivityValid(activity)) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // The dismiss listener is attached only when the dialog is actually shown.
                dialog.show();

                // add listener on dismiss dialog
                dialog.setOnDismissListener(dialog2 -> onDismissed(dismissCallback, dialog2));
            }
        }

        return getDialog();
    }
}
