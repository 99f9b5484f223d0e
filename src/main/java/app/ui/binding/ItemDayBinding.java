/*
 * Binds the item_day layout: a LinearLayoutCompat root holding a row, an icon, a column, a text
 * and a divider. bind resolves those five children in that order and passes them to the
 * constructor. inflate creates the tree first and then calls bind. The column view is reachable
 * under two field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for a list item with an icon and a text.
 */
public final class ItemDayBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull public final View divider;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final LinearLayout column;
    @NonNull public final LinearLayout row;
    @NonNull public final TextView text;
    /** The name the navigation list gives column, which holds the location cards. */
    @NonNull public final LinearLayout layoutLocation;

    /**
     * Arguments run row, icon, column, text, divider, which differs from the field order. row and
     * column share a type, so swapping them compiles and puts each layout in the other's field.
     */
    public ItemDayBinding(@NonNull LinearLayoutCompat rootView,
                          @NonNull LinearLayout row,
                          @NonNull AppCompatImageView icon,
                          @NonNull LinearLayout column,
                          @NonNull TextView text,
                          @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
        this.row = row;
        this.icon = icon;
        this.column = column;
        // layoutLocation gets the same object as column, so work done through either field affects
        // one view. Changing one of these two assignments without the other would make them refer
        // to different views.
        this.layoutLocation = column;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached yields the item root itself, which bind casts. With attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDayBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run row, icon, column, text, divider, and the first miss leaves id on that view
        // for the message. For example, a layout lacking only the divider fails after four
        // successful lookups, and the message names R.id.divider. The root must be a
        // LinearLayoutCompat for the final cast.
        missingId: {
            id = R.id.row;
            LinearLayout row = ViewBindings.findChildViewById(rootView, id);
            if (row == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.column;
            LinearLayout column = ViewBindings.findChildViewById(rootView, id);
            if (column == null) {
                break missingId;
            }
            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            return new ItemDayBinding((LinearLayoutCompat) rootView, row, icon, column, text, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
