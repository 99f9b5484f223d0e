/*
 * Binds the item_icon layout: a LinearLayout root with a ThemeIconImageView icon and title and
 * subtitle TextViews. inflate produces the tree, then bind finds the three children by id. bind
 * constructs the binding, or throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravalor.theme.customview.themeview.ThemeIconImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for an item with a themed icon and two texts.
 */
public final class ItemIconBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull public final ThemeIconImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    /**
     * title and subtitle are both TextView and are passed by position. Exchanging them still
     * compiles but shows each text in the other's view.
     */
    public ItemIconBinding(@NonNull LinearLayout rootView,
                           @NonNull ThemeIconImageView icon,
                           @NonNull TextView title,
                           @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives the item root. With attachToParent true, a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.item_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIconBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every search, so after a break it names the view that came back null.
        // The order icon, title, subtitle decides which id is reported when several are absent;
        // with all three gone, the message names R.id.icon.
        missingId: {
            id = R.id.icon;
            ThemeIconImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            return new ItemIconBinding((LinearLayout) rootView, icon, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
