/*
 * Binds the notification_layout screen: a LinearLayout root containing a Toolbar and a
 * RecyclerView. inflate creates the tree and hands its root to bind, and bind may also be called
 * on a view that was inflated elsewhere. bind finds toolbar and then recycler_view, and builds the
 * object only if both are present. Otherwise it throws a NullPointerException that names the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class NotificationLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With a parent, the inflater derives layout params from it while leaving the view
        // unattached. addView then attaches it only when requested, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.notification_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationLayoutBinding bind(@NonNull View rootView) {
        int id;
        // If toolbar is absent, the block exits with id still R.id.toolbar and recycler_view is
        // not searched. If only recycler_view is absent, id is R.id.recycler_view.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast fails with ClassCastException when bind receives a root that is not a
            // LinearLayout.
            return new NotificationLayoutBinding((LinearLayout) rootView, toolbar, recyclerView);
        }
        // getResourceName expands the recorded id into its full resource name, which becomes the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
