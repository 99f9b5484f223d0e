package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.customviews.viewpager3.HorizontalRecyclerview;
import com.obralix.weather.ui.custom.EmptyAdView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

/**
 * Holds the views of one more-button layout, including two nested bindings. There is no bind or
 * inflate here, so callers pass in views they have already found. The constructor only stores
 * references; the NonNull annotations are not checked at run time.
 */
public final class MoreButtonLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CommonMoreButtonView moreButtonView;

    @NonNull
    public final EmptyAdView adView;

    @NonNull
    public final ItemImageFrameBinding headerBinding;

    @NonNull
    public final LinearLayoutCompat toolbarContainer;

    @NonNull
    public final HorizontalRecyclerview recyclerView;

    @NonNull
    public final CompactRowBinding contentBinding;

    public MoreButtonLayoutBinding(@NonNull FrameLayout rootView, @NonNull CommonMoreButtonView moreButtonView,
            @NonNull EmptyAdView adView, @NonNull ItemImageFrameBinding headerBinding,
            @NonNull LinearLayoutCompat toolbarContainer, @NonNull HorizontalRecyclerview recyclerView,
            @NonNull CompactRowBinding contentBinding) {
        this.rootView = rootView;
        this.moreButtonView = moreButtonView;
        this.adView = adView;
        this.headerBinding = headerBinding;
        this.toolbarContainer = toolbarContainer;
        this.recyclerView = recyclerView;
        this.contentBinding = contentBinding;
    }

    /**
     * Returns the outer FrameLayout, the view to add to a parent or set as content.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
