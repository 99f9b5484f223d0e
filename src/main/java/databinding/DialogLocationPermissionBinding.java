/*
 * Exposes the allow and manual buttons of the dialog_location_permission layout through final
 * fields. inflate creates the views and passes the root to bind. bind finds both buttons, or
 * throws naming the first missing id, and wraps them with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DialogLocationPermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button allowButton;

    @NonNull
    public final Button manualButton;

    /**
     * Private; bind is the only caller, after both lookups succeed.
     */
    private DialogLocationPermissionBinding(@NonNull LinearLayout rootView, @NonNull Button allowButton, @NonNull Button manualButton) {
        this.rootView = rootView;
        this.allowButton = allowButton;
        this.manualButton = manualButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLocationPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so adding happens only in the branch below; a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_location_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLocationPermissionBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups run in order: if allow_button is absent, manual_button is never searched and
        // the message names allow_button.
        missingId: {
            id = R.id.allow_button;
            Button allowButton = ViewBindings.findChildViewById(rootView, id);
            if (allowButton == null) {
                break missingId;
            }
            id = R.id.manual_button;
            Button manualButton = ViewBindings.findChildViewById(rootView, id);
            if (manualButton == null) {
                break missingId;
            }
            // Casting the root assumes the layout's top element is a LinearLayout; any other type
            // throws ClassCastException.
            return new DialogLocationPermissionBinding((LinearLayout) rootView, allowButton, manualButton);
        }
        // Only reached on a break, with id naming the view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
