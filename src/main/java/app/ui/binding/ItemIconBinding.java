package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravalor.theme.customview.themeview.ThemeIconImageView;

/**
 * View binding for an item with a themed icon and two texts.
 */
public final class ItemIconBinding implements e1.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull public final ThemeIconImageView icon;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;

    /**
     * Views are stored as given. title and subtitle share a type, so only the argument order tells
     * them apart.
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
    public View getRoot() {
        // Always the LinearLayout given as rootView.
        return rootView;
    }
}
