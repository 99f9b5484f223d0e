/*
 * Kotlin two-argument callback: when the first argument is true, posts a LayoutRunnable built with
 * 0, the fragment and its recycler view onto that view's queue. False or a missing recycler view
 * does nothing. The second argument is ignored, and Unit is always returned.
 */
package app.daily;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import common.LayoutRunnable;

public final class PostLayoutCallback implements Function2 {
    public final DailyForecastFragment fragment;

    public PostLayoutCallback(DailyForecastFragment dailyForecastFragment) {
        this.fragment = dailyForecastFragment;
    }

    @Override
    public final Object invoke(Object newSelectedValue, Object changedView) {
        // The first argument must be a Boolean, since anything else fails the cast.
        boolean newSelectedValue2 = ((Boolean) newSelectedValue).booleanValue();

        if (newSelectedValue2) {
            DailyForecastFragment dailyForecastFragment = fragment;
            View recyclerView = dailyForecastFragment.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.post(new LayoutRunnable(0, dailyForecastFragment, recyclerView));
            }
        }

        return Unit.INSTANCE;
    }
}
