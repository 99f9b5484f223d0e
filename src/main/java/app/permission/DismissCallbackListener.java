/*
 * Dismiss listener that lets a DailyNotificationExplainDialog react to being closed without a
 * choice. It reads the owner's actionHandled flag at dismiss time and then runs an optional
 * Runnable.
 */
package app.permission;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final DailyNotificationExplainDialog owner;
    public final Runnable onDismissAction;

    public DismissCallbackListener(DailyNotificationExplainDialog owner, Runnable onDismissAction) {
        this.owner = owner;
        this.onDismissAction = onDismissAction;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The dismiss action only runs when no button already handled the dialog.
        if (!owner.actionHandled) {
            Runnable onDismissAction = this.onDismissAction;
            // A null action makes the dismissal a no-op here.
            if (onDismissAction != null) {
                onDismissAction.run();
            }
        }
    }
}
