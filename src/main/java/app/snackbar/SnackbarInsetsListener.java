/*
 * Copies the system window insets into a transient bottom bar. On each inset dispatch it stores
 * the bottom, left and right insets in the bar's m, n and o fields. It then calls the bar's f()
 * and passes the insets on unchanged; the top inset is not recorded.
 */
package app.snackbar;

import android.view.View;

import androidx.annotation.NonNull;

import app.viewtree.OnApplyInsetsListener;
import viewcompat.WindowInsetsCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarInsetsListener implements OnApplyInsetsListener {
    public final BaseTransientBottomBar bar;

    public SnackbarInsetsListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    @NonNull
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat insets) {
        bar.m = insets.getSystemWindowInsetBottom();
        bar.n = insets.getSystemWindowInsetLeft();
        bar.o = insets.getSystemWindowInsetRight();
        // f() runs after all three fields are updated, so it sees a consistent set of values.
        bar.f();
        // Returning the insets unconsumed leaves them available to the rest of the view tree.
        return insets;
    }
}
