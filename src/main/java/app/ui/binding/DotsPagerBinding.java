/*
 * Binds a paged view with a dots indicator and three text views (title, subtitle, value) inside a
 * content layout, all under a LinearLayout root. Callers inflate the layout and pass its root to
 * bind, which checks six children in order and builds the binding only when all are present. This
 * class does not connect the ViewPager to the DotsIndicator; it only holds both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.obralix.weather.ui.view.DotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DotsPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final TextView subTitleView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final ViewPager viewPager;

    /**
     * The three TextView parameters are matched only by position, in the order subtitle, title,
     * value. Since they share a type, swapping two compiles and puts the wrong view in each field.
     */
    public DotsPagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull DotsIndicator dotsIndicator, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.contentLayout = linearLayout;
        this.dotsIndicator = dotsIndicator;
        this.subTitleView = textView;
        this.titleView = textView2;
        this.valueView = textView3;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DotsPagerBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in the order content_layout, dots_indicator, sub_title_view, title_view,
        // value_view, view_pager, and id holds the one being tried. Example: a layout missing only
        // view_pager gets through five lookups and throws with view_pager's resource name.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.dots_indicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }
            id = R.id.sub_title_view;
            TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleView == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.value_view;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a LinearLayout. findChildViewById searches only below the root, so
            // contentLayout is a distinct child and never the root itself.
            return new DotsPagerBinding((LinearLayout) rootView, contentLayout, dotsIndicator, subTitleView, titleView, valueView, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
