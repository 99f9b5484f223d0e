/*
 * Static helper that joins five strings in order with a StringBuilder, plus dialog-button and
 * error callbacks that ignore their calls.
 */
package app.debugsettings;

import app.errors.ErrorCallback;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class StringConcatHelper implements MaterialDialog.SingleButtonCallback, ErrorCallback {
    public static String concatenate(String str, String str2, String str3, String str4, String str5) {
        // A null first argument throws, while a null in any later position is appended as the text
        // null.
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
    }

    @Override // app.errors.ErrorCallback
    public void onError(Exception exc) {
    }
}
