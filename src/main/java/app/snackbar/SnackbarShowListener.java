/*
 * Times the fade-in of a transient bottom bar's content against its slide animation. At the start
 * it fades content views d and e, the latter only when visible, from transparent to opaque over
 * the bar's a duration. That fade is delayed so it ends when the slide of length c ends. At the
 * end it calls the bar's d().
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarShowListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar bar;

    public SnackbarShowListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Fade the message and action in near the end of the slide.
        SnackbarContentLayout contentLayout = bar.j;
        int slideDuration = bar.c;
        int fadeInDuration = bar.a;
        contentLayout.d.setAlpha(0.0F);
        long duration = fadeInDuration;
        TimeInterpolator interpolator = contentLayout.i;
        // The delay lines up the end of the fade with the end of the slide. For example, with c =
        // 250 and a = 150, the fade starts after 100 ms and ends at 250 ms.
        long delay = slideDuration - fadeInDuration;
        contentLayout.d.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        if (contentLayout.e.getVisibility() == View.VISIBLE) {
            contentLayout.e.setAlpha(0.0F);
            contentLayout.e.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        bar.d();
    }
}
