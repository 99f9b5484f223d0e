package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding for a list item with an icon and a text.
 */
public final class ItemDayBinding implements e1.ViewBinding {

    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull public final View divider;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final LinearLayout column;
    @NonNull public final LinearLayout row;
    @NonNull public final TextView text;

    /**
     * Arguments run row, icon, column, text, divider, which is not the field order. row and column
     * are both LinearLayout, so swapping them compiles silently.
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
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the LinearLayoutCompat given as rootView.
        return rootView;
    }
}
