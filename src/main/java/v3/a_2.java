/*
 * Animator update listener that sets the DrawerLayout scrim colour on every frame, derived from
 * the animation's progress.
 */
package v3;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

public final class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final DrawerLayout a;

    public a_2(DrawerLayout drawerLayout) {
        this.a = drawerLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedFraction includes the interpolator, so the scrim follows eased progress
        // rather than raw elapsed time.
        float fraction = animation.getAnimatedFraction();
        // Scale the scrim's alpha with the animation progress.
        int colorWithAlpha = S.a_2.d(-1728053248,
                c3.a_2.c(fraction, c_2.a, 0));
        a.setScrimColor(colorWithAlpha);
    }
}
