/*
 * Holds typed references to one list row: a RelativeLayout root with an icon, a left and a right
 * container, three text views and four divider views. There is no bind or inflate method, so an
 * instance exists only through a direct constructor call, and getRoot hands back the root that
 * call supplied.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemFourViewsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final View fourthDivider;

    /**
     * Every field is final and set only here, with no null checks, so the binding keeps pointing
     * at exactly the views it was built with.
     */
    public ItemFourViewsBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull LinearLayout leftLayout,
            @NonNull RelativeLayout rightLayout, @NonNull TextView firstTextView,
            @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
            @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider,
            @NonNull View fourthDivider) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
    }

    @NonNull
    @Override
    public final RelativeLayout getRoot() {
        // Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
        return rootView;
    }
}
