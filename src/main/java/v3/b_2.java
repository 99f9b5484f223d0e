/*
 * When an animation ends, calls c on the drawer with the navigation view and false, then sets the
 * scrim to a fixed colour.
 */
package v3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class b_2 extends AnimatorListenerAdapter {
    public final DrawerLayout a;
    public final NavigationView b;

    public b_2(DrawerLayout drawerLayout, NavigationView navigationView) {
        this.a = drawerLayout;
        this.b = navigationView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        a.c(b, false);
        // This is the same constant the v3 a_2 listener passes to its colour blend, so the scrim
        // is left at that fixed value.
        a.setScrimColor(-1728053248);
    }
}
