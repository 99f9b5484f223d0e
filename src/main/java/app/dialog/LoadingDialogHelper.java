/*
 * Builds a loading dialog for the main activity and exposes it, with its message text view,
 * through public fields. The method stores the built dialog in loadingDialog without calling its
 * show method, so callers display and dismiss it themselves.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.weather.ui.main.MainActivity;

import org.jetbrains.annotations.Nullable;

public final class LoadingDialogHelper {
    /**
     * Null until show has run; each call replaces it with a newly built dialog.
     */
    @Nullable
    public Dialog loadingDialog;
    /**
     * Taken from the inflated view; keeps its previous value if inflation returns null.
     */
    @Nullable
    public TextView messageView;

    // Builds the full-screen, non-cancelable dialog and keeps it in loadingDialog.
    public final void show(MainActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null root is tolerated: the dialog then gets no content view and messageView is left
        // unchanged.
        View rootView = inflater.inflate(2131492960, null, false);
        if (rootView != null) {
            AppCompatImageView imageView = rootView.findViewById(2131296694);
            this.messageView = rootView.findViewById(2131297430);
        }

        if (rootView != null) {
            dialog.setContentView(rootView);
        }

        // Attributes are copied from the window first so that only size and gravity change;
        // setAttributes then applies them.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window != null ? window.getAttributes() : null);
        params.width = -1;
        params.height = -1;
        params.gravity = 17;
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setAttributes(params);
        }

        this.loadingDialog = dialog;
    }
}
