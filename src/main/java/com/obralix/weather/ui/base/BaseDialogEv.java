/*
 * Dialog base that reports a screen-view event when its dialog closes. applyBuilder builds the
 * dialog from a MaterialDialog builder, and attachDismissListener starts tracking and hooks
 * dismissal. Dismissal then calls onScreenDismissed, which sends the event under the name from
 * getScreenName.
 */
package com.obralix.weather.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obralix.weather.ui.dialogs.BaseDialog;

import app.analytics.ScreenViewEventHelper;
import helpers.DialogHelper;

public class BaseDialogEv extends BaseDialog {

    private ScreenViewEventHelper screenViewEventHelper;

    /**
     * Subclasses override this to supply the name given to the tracking helper in onCreate.
     */
    public String getScreenName() {
        return "";
    }

    public BaseDialogEv(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // The helper exists only after this lifecycle callback has run, so attachDismissListener
        // and applyBuilder must be called after it.
        screenViewEventHelper = new ScreenViewEventHelper(getScreenName());
    }

    private void sendScreenViewEvent() {
        screenViewEventHelper.sendScreenViewEvent();
    }

    public final void attachDismissListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            screenViewEventHelper.startTracking();
            dialog.setOnDismissListener(di
                    -> onDialogDismissed(BaseDialogEv.this, di));
        }
    }

    public void onScreenDismissed() {
        sendScreenViewEvent();
    }

    public final void applyBuilder(@NonNull MaterialDialog.Builder builder) {
        FragmentActivity context = getActivity();
        // With no host activity the dialog is set to null, and attachDismissListener then attaches
        // nothing.
        setDialog(context != null ? DialogHelper.createDialog(context, builder) : null);
        attachDismissListener();
    }

    private static void onDialogDismissed(BaseDialogEv _this, DialogInterface di) {
        _this.onScreenDismissed();
    }
}
