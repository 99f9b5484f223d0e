/*
 * Groups a RelativeLayout row with its icon, three AppCompatTextView fields and a divider as final
 * references; with no bind method present, it is built only through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView firstTextView;

    @NonNull
    public final AppCompatTextView secondTextView;

    @NonNull
    public final AppCompatTextView thirdTextView;

    @NonNull
    public final View dividerView;

    /**
     * Stores the six views as passed, without any checks; because the fields are final, a row that
     * needs other views needs a new binding.
     */
    public ItemTextBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView firstTextView,
            @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView thirdTextView,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }
}
