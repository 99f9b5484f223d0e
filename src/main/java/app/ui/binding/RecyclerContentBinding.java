/*
 * Binds the recycler_content layout: an inner content layout, a FrameLayout, a RecyclerView and a
 * text view under a LinearLayout root. bind checks the four children in order before calling the
 * constructor. The constructor stores contentLayout also as container and textView also as title,
 * so each pair names one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class RecyclerContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    /** The names the warning explain dialog uses: its content box and its title. */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView title;

    /**
     * Arguments are root, content layout, frame, recycler, text. The two LinearLayouts are told
     * apart only by position.
     */
    public RecyclerContentBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout2, @NonNull RecyclerView recyclerView2, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.contentLayout = linearLayout2;
        this.frameLayout = frameLayout2;
        this.recyclerView = recyclerView2;
        this.textView = textView2;
        this.container = linearLayout2;
        this.title = textView2;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied; the caller supplies
        // params when adding it.
        return bind(inflater.inflate(R.layout.recycler_content, null, false));
    }

    @NonNull
    public static RecyclerContentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. Example: if
        // recycler_view is absent, content_layout and frame_layout are found first, text_view is
        // not searched, and the message names recycler_view.
        missingId: {
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // The root must be a LinearLayout for the cast; findChildViewById looks only below it,
            // so contentLayout is never the root.
            return new RecyclerContentBinding((LinearLayout) rootView, contentLayout, frameLayout, recyclerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
