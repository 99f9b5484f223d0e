/*
 * Holds the views of a paging screen with a LinearLayout root: a dots indicator, previous and next
 * images, left and right button containers, a toolbar, three text views and a ViewPager2. The
 * class only stores references. With no bind or inflate method present, callers must find the
 * views and pass all ten children plus the root to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.obralix.weather.ui.view.DotsIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final AppCompatImageView previousImage;

    @NonNull
    public final AppCompatImageView nextImage;

    @NonNull
    public final LinearLayout buttonsLeft;

    @NonNull
    public final LinearLayout buttonsRight;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView actionTextView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Each argument becomes a final field without checks, in the order of the parameters; two
     * same-typed arguments such as the previous and next images could be swapped and the code
     * would still compile.
     */
    public OnboardingPagerBinding(@NonNull LinearLayout rootView,
            @NonNull DotsIndicator dotsIndicator, @NonNull AppCompatImageView previousImage,
            @NonNull AppCompatImageView nextImage, @NonNull LinearLayout buttonsLeft,
            @NonNull LinearLayout buttonsRight, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
            @NonNull AppCompatTextView actionTextView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.dotsIndicator = dotsIndicator;
        this.previousImage = previousImage;
        this.nextImage = nextImage;
        this.buttonsLeft = buttonsLeft;
        this.buttonsRight = buttonsRight;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionTextView = actionTextView;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }
}
