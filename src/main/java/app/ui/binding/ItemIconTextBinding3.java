/*
 * Binds the item_icon_text3 layout: a LinearLayout root holding an AppCompatImageView and two
 * TextViews, which are exposed as final fields. Both inflate overloads inflate the layout and pass
 * the root to bind. bind searches for action_img, label_text and sub_label_text in turn and
 * constructs the object only when all three exist. A missing view ends the search at once and is
 * reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemIconTextBinding3 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView actionImg;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView subLabelText;

    private ItemIconTextBinding3(@NonNull LinearLayout rootView, @NonNull AppCompatImageView actionImg, @NonNull TextView labelText, @NonNull TextView subLabelText) {
        this.rootView = rootView;
        this.actionImg = actionImg;
        this.labelText = labelText;
        this.subLabelText = subLabelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIconTextBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Overload with no parent and no attachment, so the returned root must be added to a
        // hierarchy by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIconTextBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, supplies layout params, and attaching is done separately so that
        // the same bind call follows either way. attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_icon_text3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIconTextBinding3 bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so on break it names the view that was not found.
        // For instance, a layout lacking label_text exits with id equal to R.id.label_text, and
        // sub_label_text is never searched.
        missingId: {
            id = R.id.action_img;
            // findChildViewById searches beneath rootView, not rootView itself. A view of another
            // class under this id fails the assignment with ClassCastException rather than
            // producing the missing-view error.
            AppCompatImageView actionImg = ViewBindings.findChildViewById(rootView, id);
            if (actionImg == null) {
                break missingId;
            }
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.sub_label_text;
            TextView subLabelText = ViewBindings.findChildViewById(rootView, id);
            if (subLabelText == null) {
                break missingId;
            }
            return new ItemIconTextBinding3((LinearLayout) rootView, actionImg, labelText, subLabelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
