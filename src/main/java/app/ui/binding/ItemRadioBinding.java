/*
 * Binds a layout whose LinearLayout root contains a container, a RadioButton and a label. Callers
 * pass an already inflated root to bind. bind looks up the three children and builds the binding,
 * or throws naming the first one it lacks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for an item with a radio button and a label.
 */
public final class ItemRadioBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull public final LinearLayout container;
    @NonNull public final RadioButton radioButton;
    @NonNull public final TextView label;

    /**
     * container and rootView are both LinearLayout. rootView is the view bind received, and
     * container is a child found under it, so the two are separate views.
     */
    public ItemRadioBinding(@NonNull LinearLayout rootView,
                            @NonNull LinearLayout container,
                            @NonNull RadioButton radioButton,
                            @NonNull TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.radioButton = radioButton;
        this.label = label;
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRadioBinding bind(@NonNull View rootView) {
        int id;
        // On a miss, id keeps that view's id. For example, if container and radio_button are found
        // but label is absent, the message reports R.id.label. The root is cast to LinearLayout,
        // so any other root type throws ClassCastException.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            return new ItemRadioBinding((LinearLayout) rootView, container, radioButton, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
