/*
 * Global layout listener that, after every layout pass, reads the navigation view's screen
 * position and updates its inset foreground flags and the presenter's top padding. The padding is
 * rewritten only when the at-top state flips. The hosting Activity is found by unwrapping
 * ContextWrapper layers, and only when one is found are the bottom and right edges tested against
 * the rectangle from y_2.a.
 */
package v3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import s3.i_2;
import s3.y_2;

public final class d_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView d;

    public d_2(NavigationView navigationView) {
        this.d = navigationView;
    }

    @Override
    public final void onGlobalLayout() {
        NavigationView navigationView = d;
        // getLocationOnScreen writes x then y into the passed array, which is read back below as
        // location.
        navigationView.getLocationOnScreen(navigationView.u);
        int[] location = navigationView.u;
        boolean atTop = (location[1] == 0);

        i_2 presenter = navigationView.s;
        // Comparing with the stored flag means padding changes only when the at-top state flips,
        // e.g. moving from y 0 to y 50.
        if (presenter.H != atTop) {
            presenter.H = atTop;
            int paddingTop = 0;
            // Extra top padding applies only when at the top and presenter.e has no children;
            // otherwise it is 0.
            if (!(presenter.e.getChildCount() > 0) && presenter.H) {
                paddingTop = presenter.J;
            }
            presenter.d.setPadding(0, paddingTop, 0, presenter.d.getPaddingBottom());
        }

        // Draw inset foregrounds only on the edges that touch the screen.
        navigationView.setDrawTopInsetForeground(atTop && navigationView.x);
        // The left edge counts as touching when x is 0, or when x plus width is 0.
        navigationView.setDrawLeftInsetForeground(
                location[0] == 0 || (location[0] + navigationView.getWidth() == 0)
        );

        Activity activity = null;
        {
            Context context = navigationView.getContext();
            // Walks base contexts until an Activity is found; stops with null at the first context
            // that is not a ContextWrapper.
            while (context instanceof android.content.ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
        }

        if (activity != null) {
            Rect insets = y_2.a(activity);
            // True when the view's top equals the rectangle height minus the view height, e.g.
            // 2000 - 400 = 1600 matches y 1600.
            boolean isBottomInset = (insets.height() - navigationView.getHeight()) == location[1];
            // A navigation bar colour with alpha 0 turns the bottom foreground off.
            boolean navigationBarIsVisible = (Color.alpha(activity.getWindow().getNavigationBarColor()) != 0);

            navigationView.setDrawBottomInsetForeground(isBottomInset && navigationBarIsVisible && navigationView.y);

            // The right edge counts when x equals the rectangle width, or when x plus width equals
            // it.
            boolean isRightInset = (insets.width() == location[0]) || ((insets.width() - navigationView.getWidth()) == location[0]);
            navigationView.setDrawRightInsetForeground(isRightInset);
        }
    }
}
