package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a list-row style RelativeLayout with an icon, a content column, a label and a divider. The
 * constructor stores them unchecked. The divider is typed as View, so any view type fits.
 */
public final class RelativeItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatTextView labelView;

    @NonNull
    public final View dividerView;

    public RelativeItemBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView labelView, @NonNull View dividerView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

    /**
     * Returns the RelativeLayout that callers add to a parent.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
