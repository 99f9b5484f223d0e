/*
 * Wraps a RelativeLayout root as a ViewBinding; the constructor keeps only that root, and getRoot
 * returns it with its concrete type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerContainerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public RecyclerContainerBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView view) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }
}
