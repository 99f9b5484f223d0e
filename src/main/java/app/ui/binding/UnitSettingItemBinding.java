/*
 * Ties the unit_setting_item_view layout to typed fields: inflate builds the view tree, may add it
 * to a parent, and hands it to bind. bind looks up the image, title, toggle, inner layout and
 * selection text by id and throws on the first one absent. So a built binding never holds a
 * missing view, and callers read its fields without calling findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.UnitToggleView;

public final class UnitSettingItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final UnitToggleView toggle;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView selectionText;

    private UnitSettingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView titleText, @NonNull UnitToggleView toggle, @NonNull LinearLayout layout, @NonNull TextView selectionText) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.toggle = toggle;
        this.layout = layout;
        this.selectionText = selectionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnitSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnitSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching is done by the addView
        // below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.unit_setting_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnitSettingItemBinding bind(@NonNull View rootView) {
        int id;
        // id holds the id being looked up, so breaking out of this block leaves it naming the view
        // that was not found.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.toggle;
            UnitToggleView toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }
            id = R.id.selection_text;
            TextView selectionText = ViewBindings.findChildViewById(rootView, id);
            if (selectionText == null) {
                break missingId;
            }
            // The root itself must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new UnitSettingItemBinding((LinearLayout) rootView, image, titleText, toggle, layout, selectionText);
        }
        // Example: with no toggle in the layout, id is still R.id.toggle, so its resource name
        // ends the message of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
