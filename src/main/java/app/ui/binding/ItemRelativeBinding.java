package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding for an item with a single text.
 */
public final class ItemRelativeBinding implements e1.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull public final RelativeLayout container;
    @NonNull public final AppCompatTextView text;

    /**
     * rootView and container are both RelativeLayout. getRoot returns the first, so a swap
     * compiles but hands back the other view.
     */
    public ItemRelativeBinding(@NonNull RelativeLayout rootView,
                               @NonNull RelativeLayout container,
                               @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.container = container;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
