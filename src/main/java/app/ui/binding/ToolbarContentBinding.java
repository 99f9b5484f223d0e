/*
 * Binds a screen with a toolbar, a title and a content frame under a RelativeLayout root. bind
 * checks contentFrame, toolbar and titleView in that order and uses the root itself as
 * contentLayout. The constructor stores titleView also as locationTitle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarContentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView titleView;

    /** The name the detail screen gives titleView. */
    @NonNull
    public final AppCompatTextView locationTitle;

    public ToolbarContentBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout2, @NonNull Toolbar toolbar, @NonNull AppCompatTextView appCompatTextView) {
        this.rootView = relativeLayout;
        this.contentFrame = frameLayout;
        this.contentLayout = relativeLayout2;
        this.toolbar = toolbar;
        this.titleView = appCompatTextView;
        this.locationTitle = appCompatTextView;
    }

    @NonNull
    public static ToolbarContentBinding bind(@NonNull View view) {
        // i starts on contentFrame and changes only in the branch that failed, so it names the
        // first missing view. Example: contentFrame found but toolbar missing, and the else sets i
        // to R.id.toolbar; both found but titleView missing, and i becomes R.id.titleView.
        int i = R.id.contentFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.contentFrame);
        if (frameLayout != null) {
            // The root is cast only after contentFrame is found, so a missing contentFrame is
            // reported before any ClassCastException from a root that is not a RelativeLayout.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.titleView);
                if (appCompatTextView != null) {
                    // The root goes in twice, as rootView and as contentLayout.
                    return new ToolbarContentBinding(relativeLayout, frameLayout, relativeLayout, toolbar, appCompatTextView);
                }
                i = R.id.titleView;
            } else {
                i = R.id.toolbar;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final RelativeLayout getRoot() {
        return this.rootView;
    }
}
