/*
 * FrameLayout base for a detail section whose RecyclerView animates between a collapsed height and
 * the adapter's full content height. Subclasses supply the recycler, adapter and arrow view.
 * Tapping the arrow logs an analytics event and requests expansion. The animation helper reports
 * progress through ExpandCallback or CollapseCallback, which update isAnimating, the arrow's
 * visibility and an optional external callback. The view is on the app event bus only while
 * attached to a window, and on destroy it removes itself as an observer from its context's
 * lifecycle.
 */
package com.obralix.weather.ui.base.sub_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseRecyclerAdapter;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.base.ViewAttachListener;
import app.eventbus.EventBusRegistry;

import app.extensions.ViewExtKt;

public abstract class BaseDetailView<T1, T2> extends FrameLayout implements DefaultLifecycleObserver, ViewAttachListener {
    private View btMore;
    private boolean mEnableShowMoreOnDataLoaded;
    /**
     * Receives true when the view is idle after a request (finished, or nothing to do) and false
     * while an animation runs.
     */
    private Function1<? super Boolean, Unit> animationCallback;
    /**
     * Holds the recycler height first seen on screen, used as the collapsed target; it is -1 until
     * then.
     */
    private int collapsedHeight = -1;
    /**
     * isExpanded starts true, so animateExpansion(true) only notifies the callback until a
     * collapse has run.
     */
    private boolean isAnimating, isExpanded = true;

    public BaseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract RecyclerView getRecyclerView();

    public abstract void setRecyclerView(RecyclerView recyclerView);

    public abstract BaseRecyclerAdapter getAdapter();

    public abstract void setAdapter(BaseRecyclerAdapter adapter);

    public abstract View getArrowView();

    public final void setDisableThemeChangeSubscriber(boolean isDisable) {
        BaseRecyclerAdapter adapter = getAdapter();

        if (adapter != null) {
            adapter.setDisableThemeChangeSubscriber(isDisable);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View arrowView = getArrowView();
        if (arrowView != null) {
            // The arrow is the only click path here, and it always requests expansion; collapsing
            // comes only from callers of animateExpansion(false).
            arrowView.setOnClickListener(clickedView
                    -> onArrowClick(BaseDetailView.this, clickedView));
        }
    }

    /**
     * Requests the expanded (true) or collapsed (false) state. It returns early, without calling
     * the callback, when the adapter or recycler is missing or the recycler has no height yet.
     */
    public void animateExpansion(boolean forceExpand) {
        BaseRecyclerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        View recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }

        int originallyVisibleHeight = recyclerView.getHeight();

        // Example: the first call with the recycler laid out at 300 px stores 300. Later calls at
        // full height keep 300 because collapsedHeight is no longer negative.
        if (originallyVisibleHeight > 0 && collapsedHeight < 0) {
            collapsedHeight = originallyVisibleHeight;
        }

        if (originallyVisibleHeight <= 0) {
            return;
        }

        // If the view is already in the requested state or mid-animation, it reports idle and
        // starts nothing, so overlapping requests are dropped.
        if (isExpanded == forceExpand || isAnimating) {
            if (animationCallback != null) {
                animationCallback.invoke(true);
            }
            return;
        }
        // The target state is stored before the animation starts, so updateArrowVisibility reads
        // the new state once the animation ends.
        isExpanded = forceExpand;

        if (forceExpand) {
            RecyclerView recyclerViewS = getRecyclerView();

            if (recyclerViewS != null) {
                ViewExtKt.animateRecyclerHeight(recyclerViewS, isExpanded, adapter.getFullHeight(),
                        collapsedHeight, new ExpandCallback());
            }
        } else {
            RecyclerView recyclerViewS = getRecyclerView();

            if (recyclerViewS != null) {
                ViewExtKt.animateRecyclerHeight(recyclerViewS, isExpanded, adapter.getFullHeight(),
                        collapsedHeight, new CollapseCallback());
            }
        }
    }

    /**
     * Changes the arrow only after an animation ends: hidden when expanded, shown when collapsed.
     */
    private void updateArrowVisibility(boolean isAnimating) {
        if (!isAnimating) { // finished animation
            View arrowView = getArrowView();
            if (arrowView != null) {
                arrowView.setVisibility(isExpanded ? GONE : VISIBLE);
            }
        }
    }

    public final void setAnimationCallback(Function1<? super Boolean, Unit> animationCallback) {
        this.animationCallback = animationCallback;
    }

    @Override
    public void notifyDataChanged() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so bus events reach the view only
        // while it is attached.
        EventBusRegistry.INSTANCE.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusRegistry.INSTANCE.unregister(this);
    }

    private final class ExpandCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        ExpandCallback() {
            // Passes arity 1 to the Kotlin Lambda base, matching the single Boolean parameter.
            super(1);
        }

        @Override
        public Unit invoke(Boolean animating) {
            onAnimationStateChanged(animating);
            return Unit.INSTANCE;
        }

        /**
         * The helper passes true while animating and false when done; the external callback gets
         * the inverse, so true means finished.
         */
        public void onAnimationStateChanged(boolean isAnimating) {
            BaseDetailView.this.isAnimating = isAnimating;
            updateArrowVisibility(isAnimating);
            if (animationCallback != null) {
                animationCallback.invoke(!isAnimating);
            }
        }
    }

    /**
     * Handles callbacks exactly as ExpandCallback does; the two differ only in which direction
     * they are passed for.
     */
    private final class CollapseCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        CollapseCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean animating) {
            onAnimationStateChanged(animating);
            return Unit.INSTANCE;
        }

        public void onAnimationStateChanged(boolean isAnimating) {
            BaseDetailView.this.isAnimating = isAnimating;
            updateArrowVisibility(isAnimating);
            if (animationCallback != null) {
                animationCallback.invoke(!isAnimating);
            }
        }
    }

    public final int getCurrentPosition() {
        BaseRecyclerAdapter adapter = getAdapter();

        // Returns -1 when no adapter is set.
        return adapter != null ? adapter.getCurrentPosition() : -1;
    }

    public final void setEnableShowMoreOnDataLoaded(boolean optionalD) {
        this.mEnableShowMoreOnDataLoaded = optionalD;
    }

    private static void onArrowClick(BaseDetailView _this, View clickedView) {
        // The expand event is logged on every tap, even when animateExpansion then does nothing.
        AnalyticsHelper.logEvent(AnalyticsEvent.HOME_CHART_EXPAND, null);

        RecyclerView recyclerViewS = _this.getRecyclerView();

        if (recyclerViewS != null) {
            // Any fling is stopped first so scrolling does not go on while the recycler's height
            // changes.
            recyclerViewS.stopScroll();
        }

        _this.animateExpansion(true);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only a context that is itself a LifecycleOwner is unhooked; for any other context
        // nothing is removed here.
        Object obj = getContext();
        LifecycleOwner owner1 = obj instanceof LifecycleOwner ? (LifecycleOwner) obj : null;
        if (owner1 != null) {
            Lifecycle lifecycle = owner1.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }

        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    protected final View getBtMore() {
        return btMore;
    }

    protected final void setBtMore(View btMore) {
        this.btMore = btMore;
    }

    protected final boolean getMEnableShowMoreOnDataLoaded() {
        return mEnableShowMoreOnDataLoaded;
    }

    protected final void setMEnableShowMoreOnDataLoaded(boolean z) {
        mEnableShowMoreOnDataLoaded = z;
    }
}
