/*
 * Serves as the animator listener for two kinds of bars, set by which constructor is used. For a
 * transient bottom bar, the start of the animation fades content views d and e to transparent, and
 * the end calls the bar's c(). For a bottom app bar, nothing happens at the start, and the end
 * clears its i0 field.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimListener extends AnimatorListenerAdapter {
    public final Object obj;
    public final int kind;

    public SnackbarAnimListener(BaseTransientBottomBar bar, int i) {
        // The int argument is not stored, and this constructor always selects kind 0.
        this.kind = 0;
        this.obj = bar;
    }

    public SnackbarAnimListener(BottomAppBar bar) {
        this.kind = 1;
        this.obj = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                // Fade the message and action out right away.
                BaseTransientBottomBar bar = (BaseTransientBottomBar) obj;
                SnackbarContentLayout contentLayout = bar.j;
                contentLayout.d.setAlpha(1.0F);
                // The fade runs for the bar's b duration, using the content layout's interpolator.
                long duration = bar.b;
                TimeInterpolator interpolator = contentLayout.i;
                long delay = 0;
                contentLayout.d.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
                // View e is animated only when visible, which leaves a hidden action view alone.
                if (contentLayout.e.getVisibility() == View.VISIBLE) {
                    contentLayout.e.setAlpha(1.0F);
                    contentLayout.e.animate().alpha(0.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                ((BaseTransientBottomBar) obj).c();
                break;
            default:
                BottomAppBar bar2 = (BottomAppBar) obj;
                // This is the only work done for kind 1.
                bar2.i0 = null;
                break;
        }
    }
}
