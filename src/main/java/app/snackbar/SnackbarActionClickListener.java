/*
 * Wraps a snackbar action's click listener so that the caller's listener runs first. The
 * snackbar's b is then called with the action dismiss event.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarActionClickListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
        // The event code DISMISS_EVENT_ACTION is passed so the snackbar can tell this case apart
        // from other dismiss causes.
        snackbar.b(Snackbar.Callback.DISMISS_EVENT_ACTION);
    }
}
