/*
 * Calls the given bar's c() when an animation ends. The int passed to the constructor is not
 * stored.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarDismissListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarDismissListener(BaseTransientBottomBar bar, int i) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bar.c();
    }
}
