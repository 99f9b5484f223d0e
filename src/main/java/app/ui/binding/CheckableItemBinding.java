/*
 * Binds a checkable list row: a checkbox, a title, a divider and an inner content layout under a
 * RelativeLayout root. There is no inflate here. Callers inflate the row themselves and pass its
 * root to bind, which requires all four children and names the first missing one in its exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class CheckableItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleView;

    /**
     * Parameter order is root, checkbox, content layout, title, divider. The two RelativeLayout
     * arguments share a type, so swapping them compiles but binds the wrong views.
     */
    public CheckableItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppCompatCheckBox appCompatCheckBox, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull View view) {
        this.rootView = relativeLayout;
        this.checkBox = appCompatCheckBox;
        this.contentLayout = relativeLayout2;
        this.titleView = textView;
        this.dividerView = view;
    }

    @Override
    @NonNull
    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order check_box, content_layout, title_view, divider_view. The first
        // null stops the chain, so only that ID is reported even if later ones are also missing.
        missingId: {
            id = R.id.check_box;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // dividerView is typed as a plain View, so any view class under divider_view is
            // accepted; the root, by contrast, must be a RelativeLayout for the cast to succeed.
            return new CheckableItemBinding((RelativeLayout) rootView, checkBox, contentLayout, titleView, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
