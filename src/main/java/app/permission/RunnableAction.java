/*
 * Function0 whose kind picks one of two dialog actions, casting the untyped callback per kind.
 * Kind 0 treats the owner as a TaskController and the callback as a FragmentActivity: it logs
 * "enable", calls PermissionUtils.requestEnable, runs the controller's onEnabled hook and
 * dismisses. Any other kind treats the owner as a NotificationPermissionDialog and the callback as
 * an optional Function0: it logs "later", runs the callback and dismisses.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import app.base.ScreenTrackedDialog;
import app.notification2.PermissionUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunnableAction implements Function0 {
    public final int kind;
    public final ScreenTrackedDialog owner;
    public final Object callback;

    public RunnableAction(ScreenTrackedDialog owner, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object callback = this.callback;
        ScreenTrackedDialog owner = this.owner;
        switch (this.kind) {
            case 0:
                {
                    TaskController controller = (TaskController) owner;
                    controller.logEvent("enable");
                    // In kind 0 the callback must be a FragmentActivity, or the cast fails.
                    PermissionUtils.requestEnable((FragmentActivity) callback);
                    Function0<Unit> onEnabled = controller.onEnabled;
                    if (onEnabled != null) {
                        onEnabled.invoke();
                    }
                    controller.dismiss();
                    return Unit.INSTANCE;
                }
            default:
                {
                    NotificationPermissionDialog dialog = (NotificationPermissionDialog) owner;
                    dialog.logEvent("later");
                    Function0 function = (Function0) callback;
                    // A null callback is allowed in this branch and simply skipped.
                    if (function != null) {
                        function.invoke();
                    }
                    dialog.dismiss();
                    return Unit.INSTANCE;
                }
        }
    }
}
