/*
 * Builds a row binding over a RelativeLayout with an icon, a content LinearLayout, a label and a
 * divider. inflate creates the layout with no parent and passes the result to bind. bind finds the
 * four children in order and either returns the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class RelativeItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView labelView;

    @NonNull
    public final View dividerView;

    public RelativeItemBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView labelView, @NonNull View dividerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent means the new root gets no layout params from a container
        // and is never attached here; the caller adds it to a container itself.
        return bind(inflater.inflate(R.layout.relative_item, null, false));
    }

    @NonNull
    public static RelativeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is set before its lookup, so a break leaves it naming the missing child; if
            // the icon and content layout are found but the label is not, the message names
            // label_view.
            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.label_view;
            AppCompatTextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // The cast needs the inflated or passed root to be a RelativeLayout; the four children
            // are stored as found.
            return new RelativeItemBinding((RelativeLayout) rootView, iconView, contentLayout, labelView, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
