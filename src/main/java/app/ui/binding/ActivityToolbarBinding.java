/*
 * Holds typed references to the RelativeLayout root, the toolbar, the title text and the
 * RecyclerView of the activity_toolbar layout. inflate creates the view tree and passes its root
 * to bind. bind resolves the children in the order list, toolbar, title, and builds the binding
 * only when all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for a screen with a toolbar, a title and a list.
 */
public final class ActivityToolbarBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;  // Root layout container

    @NonNull public final Toolbar toolbar;      // Top navigation/action bar
    @NonNull public final TextView title;       // Screen title text
    @NonNull public final RecyclerView list;    // List of items

    /**
     * Parameters come in the order list, toolbar, title, which is not the field order. bind passes
     * them by position, so any reordering here must be matched at that call.
     */
    public ActivityToolbarBinding(@NonNull RelativeLayout rootView,
                                  @NonNull RecyclerView list,
                                  @NonNull Toolbar toolbar,
                                  @NonNull TextView title) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.list = list;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached, so the returned View is the layout root that bind
        // expects. addView then attaches it only on request, and that path requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolbarBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup the block is left with id still naming that view, and its
        // resource name goes into the NullPointerException. If list and toolbar resolve but title
        // does not, the message names R.id.title. A root that is not a RelativeLayout fails the
        // cast instead.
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
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new ActivityToolbarBinding((RelativeLayout) rootView, list, toolbar, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
