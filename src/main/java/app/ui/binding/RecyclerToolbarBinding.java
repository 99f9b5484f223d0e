/*
 * Binds the recycler_toolbar layout: a RecyclerView, a Toolbar and two text views under a
 * LinearLayout root. inflate inflates with no parent and hands off to bind. bind checks the four
 * children in order, throws naming the first missing one, and otherwise builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class RecyclerToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView valueView;

    /**
     * The two TextView parameters come last, title then value, and are matched only by position.
     */
    public RecyclerToolbarBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView2, @NonNull Toolbar toolbar2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
        this.toolbar = toolbar2;
        this.titleView = textView;
        this.valueView = textView2;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied until the caller adds
        // it with its own.
        return bind(inflater.inflate(R.layout.recycler_toolbar, null, false));
    }

    @NonNull
    public static RecyclerToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, and a break keeps the value of the failing one.
        // Example: with recycler_view and toolbar present but title_view missing, the message
        // names title_view and value_view is not searched.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.value_view;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            return new RecyclerToolbarBinding((LinearLayout) rootView, recyclerView, toolbar, titleView, valueView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
