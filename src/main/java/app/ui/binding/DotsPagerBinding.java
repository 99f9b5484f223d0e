package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.obralix.weather.ui.view.DotsIndicator;

import e1.a_2;

/**
 * Holds the views of one pager layout with a dots indicator. Every field is set once in the
 * constructor and never reassigned.
 */
public final class DotsPagerBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The three text views are matched by position: first is the subtitle, second the title, third
     * the value. Swapping them still compiles but binds the wrong views.
     */
    public DotsPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull DotsIndicator dotsIndicator, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = linearLayout;
        this.dotsIndicator = dotsIndicator;
        this.subtitleView = textView;
        this.titleView = textView2;
        this.valueView = textView3;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
