/*
 * Holds typed references to the ConstraintLayout root, the toolbar and the RecyclerView of the
 * activity_list layout. inflate builds the view tree and hands its root to bind. bind looks up
 * each child by id and either returns a filled binding or throws, naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for a screen with a toolbar and a list.
 */
public final class ActivityListBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull public final Toolbar toolbar;        // Top app toolbar
    @NonNull public final RecyclerView list;      // List of items

    public ActivityListBinding(@NonNull ConstraintLayout rootView,
                               @NonNull RecyclerView list,
                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than parent,
        // and that root is what bind needs. The inflater still uses parent to build matching
        // LayoutParams. When attachToParent is true, parent must be non-null, because addView is
        // called on it directly.
        View root = inflater.inflate(R.layout.activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so leaving this block keeps the first id not
        // found. For example, with list present and toolbar absent, id stays R.id.toolbar for the
        // message. The cast to ConstraintLayout throws ClassCastException if the root is another
        // type.
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new ActivityListBinding((ConstraintLayout) rootView, list, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
