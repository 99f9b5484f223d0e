/*
 * Adapts an optional Kotlin Function0 to a dialog dismiss listener, invoking it on each dismiss
 * event; the dialog argument is ignored.
 */
package app.permission;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissRunnableListener implements DialogInterface.OnDismissListener {
    public final Function0 callback;

    public DismissRunnableListener(Function0 callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 callback = this.callback;
        // A null callback is allowed and makes the listener do nothing.
        if (callback != null) {
            callback.invoke();
        }
    }
}
