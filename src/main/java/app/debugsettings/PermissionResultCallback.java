/*
 * Callback for two libraries: it accepts every multi-choice list selection by returning true, and
 * dismisses the permission session once its request finishes.
 */
package app.debugsettings;

import com.afollestad.materialdialogs.MaterialDialog;
import onboarding.PermissionRequester;

public final class PermissionResultCallback implements MaterialDialog.ListCallbackMultiChoice, PermissionRequester.Listener {
    @Override
    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        return true;
    }

    @Override
    public void onRequestFinished(PermissionRequester.Session session, PermissionRequester requester) {
        session.dismiss();
    }
}
