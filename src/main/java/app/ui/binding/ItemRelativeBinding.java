/*
 * Binds the item_relative layout: a RelativeLayout root with a nested RelativeLayout container and
 * an AppCompatTextView. inflate builds the tree and delegates to bind. bind finds container and
 * then text and constructs the binding, or throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for an item with a single text.
 */
public final class ItemRelativeBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull public final RelativeLayout container;
    @NonNull public final AppCompatTextView text;

    public ItemRelativeBinding(@NonNull RelativeLayout rootView,
                               @NonNull RelativeLayout container,
                               @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.container = container;
        this.text = text;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRelativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation makes the result the layout root that bind casts. Attaching is done
        // afterwards and requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_relative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRelativeBinding bind(@NonNull View rootView) {
        int id;
        // container is checked before text, so a layout missing both reports R.id.container. The
        // resource name for the message comes from the root's Resources, and the root must be a
        // RelativeLayout for the cast.
        missingId: {
            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new ItemRelativeBinding((RelativeLayout) rootView, container, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
