/*
 * Binds the style_preview layout: a LinearLayout root holding a Toolbar, a TextView, a
 * RecyclerView and a Button. Both inflate overloads inflate the layout and hand the root to bind,
 * which can also be called on an existing view. bind checks toolbar, theme_name, list and
 * apply_button in that order and builds the object only when all four are found. The first absent
 * id is reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class StylePreviewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView themeName;

    @NonNull
    public final RecyclerView list;

    /**
     * The view under apply_button must be a Button or a subclass, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final Button applyButton;

    private StylePreviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView themeName, @NonNull RecyclerView list, @NonNull Button applyButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.themeName = themeName;
        this.list = list;
        this.applyButton = applyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StylePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached and has no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StylePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater generate layout params from it while leaving
        // attachment to the explicit addView. That call needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.style_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StylePreviewBinding bind(@NonNull View rootView) {
        int id;
        // If toolbar and theme_name are present but list is absent, the block exits with id equal
        // to R.id.list, and apply_button is never searched.
        missingId: {
            id = R.id.toolbar;
            // The androidx Toolbar class is required here. A view of another class under this id
            // fails the assignment with ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.theme_name;
            TextView themeName = ViewBindings.findChildViewById(rootView, id);
            if (themeName == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.apply_button;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            // Reached only after all four lookups succeed. The cast requires the root to be a
            // LinearLayout.
            return new StylePreviewBinding((LinearLayout) rootView, toolbar, themeName, list, applyButton);
        }
        // getResourceName expands the id recorded at the break into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
