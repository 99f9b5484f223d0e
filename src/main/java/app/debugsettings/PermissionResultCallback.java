package app.debugsettings;

import app.dialogs.AlertDialog2;
import app.requests.PermissionRequester;

/**
 * Dismisses the session whenever the request finishes, whatever the outcome.
 */
public final class PermissionResultCallback implements AlertDialog2.ClickListener, PermissionRequester.Listener {
    @Override
    public void onRequestFinished(PermissionRequester.Session session, PermissionRequester requester) {
        session.dismiss();
    }
}
