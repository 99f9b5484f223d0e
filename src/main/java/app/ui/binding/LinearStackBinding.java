/*
 * Binds the linear_stack layout: two inner LinearLayouts and a FrameLayout under a LinearLayout
 * root. bind requires all three children, and the constructor then stores each under a second
 * name: layoutContent is layoutRoot, llContainer is lastLayout, and container is frameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class LinearStackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout lastLayout;

    /** The warning dialog's names: its card (layoutRoot), its rows (lastLayout), its ad slot (frameLayout). */
    @NonNull
    public final LinearLayout layoutContent, llContainer;

    @NonNull
    public final FrameLayout container;

    /**
     * The outer LinearLayout arguments are told apart only by position: the second becomes
     * layoutRoot and the fourth lastLayout.
     */
    public LinearStackBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout3) {
        this.rootView = linearLayout;
        this.layoutRoot = linearLayout2;
        this.frameLayout = frameLayout;
        this.lastLayout = linearLayout3;
        this.layoutContent = linearLayout2;
        this.llContainer = linearLayout3;
        this.container = frameLayout;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LinearStackBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without its XML layout params until the caller adds it
        // with its own.
        return bind(inflater.inflate(R.layout.linear_stack, null, false));
    }

    @NonNull
    public static LinearStackBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go layout_root, frame_layout, last_layout, and id holds the current one, so the
        // exception names the first absent view. Example: if frame_layout is missing, last_layout
        // is never searched and the message names frame_layout.
        missingId: {
            id = R.id.layout_root;
            LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }
            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.last_layout;
            LinearLayout lastLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastLayout == null) {
                break missingId;
            }
            // Arguments follow the constructor's positional order: root, layout_root,
            // frame_layout, last_layout. The root must be a LinearLayout for the cast.
            return new LinearStackBinding((LinearLayout) rootView, layoutRoot, frameLayout, lastLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
