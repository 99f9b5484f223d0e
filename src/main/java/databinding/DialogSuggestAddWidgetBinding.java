/*
 * Binds the dialog_suggest_add_widget layout's inner container and its HomeWidgetView to final
 * fields. inflate creates the tree and hands the root to bind, which checks both views before
 * constructing the binding. When a view is missing, bind throws with that id's resource name
 * instead of returning a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.home.sub_view.HomeWidgetView;

public final class DialogSuggestAddWidgetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final HomeWidgetView homeWidgetView;

    /**
     * Private, so a binding exists only after bind has found both children.
     */
    private DialogSuggestAddWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull HomeWidgetView homeWidgetView) {
        this.rootView = rootView;
        this.container = container;
        this.homeWidgetView = homeWidgetView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSuggestAddWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSuggestAddWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated detached and attached only by the explicit addView; attachToParent
        // true with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_suggest_add_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSuggestAddWidgetBinding bind(@NonNull View rootView) {
        int id;
        // container is checked first, so if both views are absent, only container is named in the
        // exception.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.home_widget_view;
            // The inferred generic return means a view with this id that is not a HomeWidgetView
            // causes a ClassCastException here rather than a null result.
            HomeWidgetView homeWidgetView = ViewBindings.findChildViewById(rootView, id);
            if (homeWidgetView == null) {
                break missingId;
            }
            return new DialogSuggestAddWidgetBinding((LinearLayout) rootView, container, homeWidgetView);
        }
        // getResourceName gives the package:type/entry form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
