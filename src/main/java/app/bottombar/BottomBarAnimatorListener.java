/*
 * Animator listener bound to one BottomAppBar that clears the bar's j0 field when an animation
 * ends and does nothing when it starts.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The platform calls onAnimationEnd after onAnimationCancel as well, so j0 is cleared
        // whether the animation finished or was cancelled.
        this.bottomAppBar.j0 = null;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // nothing to do when the animation starts
    }
}
