/*
 * Animator listener that, when an animation ends without having been cancelled, passes the stored
 * menu view, delay and visibility flag to the bar's E, with false as the last argument.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuHideAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView finalActionMenuView;
    public final int menuAnimationDelay;
    public final boolean menuVisibility;
    /**
     * Only onAnimationCancel sets this, and nothing in this class resets it, so once one cancel
     * has happened this instance never makes the follow-up call.
     */
    public boolean cancelled;

    public MenuHideAnimatorListener(BottomAppBar bottomAppBar, final ActionMenuView actionMenuView, final int menuAnimationDelay, final boolean menuVisibility) {
        this.bottomAppBar = bottomAppBar;
        this.finalActionMenuView = actionMenuView;
        this.menuAnimationDelay = menuAnimationDelay;
        this.menuVisibility = menuVisibility;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // The platform also calls onAnimationEnd after a cancel, so this check is what keeps a
        // cancelled animation from reaching E.
        if (!this.cancelled) {
            this.bottomAppBar.E(this.finalActionMenuView, this.menuAnimationDelay, this.menuVisibility, false);
        }
    }
}
