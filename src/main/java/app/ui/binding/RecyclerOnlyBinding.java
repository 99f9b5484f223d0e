/*
 * Binds the recycler_only layout, a FrameLayout root with one RecyclerView found under
 * recyclerViewItems. There is no separate bind: inflate does the lookup itself. The new view is
 * added to the given BaseLoadMoreView before that lookup, so it is attached even when the lookup
 * then throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.subview.BaseLoadMoreView;

public final class RecyclerOnlyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerOnlyBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView2;
    }

    // Inflates the layout and attaches it to the given parent before binding.
    @NonNull
    public static RecyclerOnlyBinding inflate(@NonNull LayoutInflater layoutInflater, BaseLoadMoreView baseLoadMoreView) {
        // baseLoadMoreView supplies layout params here and must be non-null, since addView is
        // called on it next.
        View inflate = layoutInflater.inflate(R.layout.recycler_only, baseLoadMoreView, false);
        baseLoadMoreView.addView(inflate);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerViewItems);
        if (recyclerView != null) {
            return new RecyclerOnlyBinding((FrameLayout) inflate, recyclerView);
        }
        // Only one ID is looked up, so the message always names recyclerViewItems.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.recyclerViewItems)));
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }
}
