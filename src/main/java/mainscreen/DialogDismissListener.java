/*
 * Whenever the dialog it is attached to is dismissed, asks the main activity to try showing the
 * consent dialog again.
 */
package mainscreen;

import android.content.DialogInterface;

import com.obralix.weather.ui.main.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MainActivity mainActivity = this.activity;
        mainActivity.tryShowConsentDialog();
    }
}
