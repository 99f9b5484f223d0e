/*
 * Draws one page indicator for each item of a ViewPager3 adapter and keeps it in step with that
 * pager. setViewPager stores the pager, builds the indicators from the adapter's item count and
 * current item, then registers a page callback and fires it once for the current page. The page
 * callback posts animatePageSelected to run later on this view. The data observer rebuilds the
 * indicators when the item count no longer matches the child view count, but only once the caller
 * has registered it on the adapter.
 */
package com.obralix.customviews.viewpager3.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.obralix.customviews.viewpager3.widget.ViewPager3;

public final class TohIndicator extends BaseIndicator {
    private ViewPager3 viewPager;
    private final ViewPager3.OnPageChangeCallback pageChangeListener = new ViewPager3.OnPageChangeCallback() {
        private void notifyPageSelected(TohIndicator indicator, int position) {
            indicator.animatePageSelected(position);
        }

        @Override
        public void onPageSelected(final int position) {
            // Reads the field into a local so that one pager reference is used for both the null
            // check and the adapter lookup.
            ViewPager3 vp = viewPager;
            if (vp != null) {
                RecyclerView.Adapter<?> adapter = vp.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    // post queues the animation to run later on this view instead of in the
                    // callback; with an empty or missing adapter nothing is animated.
                    TohIndicator.this.post(() -> notifyPageSelected(TohIndicator.this, position));
                }
            }
        }
    };

    /**
     * Every override funnels into onChanged, so inserts through b, range changes and moves are all
     * handled by the same count comparison.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewPager == null) return;
            ViewPager3 vp = viewPager;
            int count = 0;
            RecyclerView.Adapter<?> adapter = vp.getAdapter();
            if (adapter != null) {
                count = adapter.getItemCount();
            }
            // If the count still matches the number of child views, the indicators are left as
            // they are.
            if (count == getChildCount()) {
                return;
            }
            // The last position is kept only while it is still below the new count, for example 2
            // with 5 items becomes the current item; 7 with 5 items is out of range and resets to
            // -1.
            setMLastPosition(getMLastPosition() < count ?
                    viewPager.getCurrentItem() : -1);
            applyPagerState();
        }

        @Override
        public void b(int positionStart, int itemCount) {
            super.b(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            onChanged();
        }
    };

    /**
     * setViewPager does not register this observer, so it is returned for the caller to register
     * on the adapter.
     */
    public final RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

    public TohIndicator(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TohIndicator(final Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TohIndicator(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyPagerState() {
        ViewPager3 vp = viewPager;
        if (vp != null) {
            RecyclerView.Adapter<?> adapter = vp.getAdapter();
            // A missing adapter yields zero indicators; the current item is passed so
            // createIndicators can mark the selected one.
            createIndicators( adapter != null ? adapter.getItemCount() : 0, vp.getCurrentItem());
        }
    }

    public final void setViewPager(ViewPager3 viewPager) {
        this.viewPager = viewPager;
        //Attach pager to indicator
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            setMLastPosition(-1);
            applyPagerState();
            // Unregistering first keeps repeated setViewPager calls from registering the same
            // callback twice.
            this.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
            this.viewPager.registerOnPageChangeCallback(pageChangeListener);
            // Fires the callback once by hand so the current page is animated without waiting for
            // a page change.
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }
}
