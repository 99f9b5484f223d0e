package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * View binding for an item with a radio button and a label.
 */
public final class ItemRadioBinding implements e1.ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull public final LinearLayout container;
    @NonNull public final RadioButton radioButton;
    @NonNull public final TextView label;

    /**
     * getRoot returns the first argument, so the outer layout must come first. container has the
     * same type, so swapping the two compiles.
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
    public View getRoot() {
        return rootView;
    }
}
