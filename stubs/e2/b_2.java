// Stand-in for the chart library's easing functions: a is the linear one.
package e2;

import android.animation.TimeInterpolator;

public final class b_2 {
    private b_2() {
    }

    public static final TimeInterpolator a = input -> input;
}
