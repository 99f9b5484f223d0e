package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a FrameLayout root and one ViewPager2. Both are stored as given.
 */
public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    public ViewPagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    /**
     * Returns the FrameLayout, not the pager.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
