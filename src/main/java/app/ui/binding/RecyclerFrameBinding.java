/*
 * Binds the recycler_frame layout, a FrameLayout root holding one RecyclerView. inflate creates
 * the tree, adds it to the parent if asked, and hands off to bind. bind fails with the
 * RecyclerView's resource name if that view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class RecyclerFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerFrameBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView2;
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only. Adding happens below when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.recycler_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerFrameBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only be R.id.recycler_view when the break is taken.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new RecyclerFrameBinding((FrameLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
