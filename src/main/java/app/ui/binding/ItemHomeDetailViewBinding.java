/*
 * Wraps the item_home_detail layout, whose root is a LinearLayout, and exposes its four required
 * child views as final fields. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up selector, icon_view, title_view and sub_title_view in that order. It builds the object
 * only once every one of them is found, and otherwise throws naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemHomeDetailViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View selector;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subTitleView;

    /**
     * Private so that every instance comes from bind, which has already checked each argument
     * against null.
     */
    private ItemHomeDetailViewBinding(@NonNull LinearLayout rootView, @NonNull View selector, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subTitleView) {
        this.rootView = rootView;
        this.selector = selector;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subTitleView = subTitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeDetailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while keeping attachToRoot false lets the inflater build layout
        // params from it, and the view is then added by hand only when asked. With attachToParent
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_home_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeDetailViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves id holding the first view
        // not found. For example, if selector exists but icon_view does not, id is R.id.icon_view
        // and the later ids are never looked up.
        missingId: {
            id = R.id.selector;
            View selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.sub_title_view;
            TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if bind is given a root that is not a
            // LinearLayout.
            return new ItemHomeDetailViewBinding((LinearLayout) rootView, selector, iconView, titleView, subTitleView);
        }
        // getResourceName turns the numeric id into its full resource name, ending in id/icon_view
        // in the example above, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
