/*
 * Holds an icon, three text views (title, value, subtitle) and an inner LinearLayout under a
 * LinearLayout root. There is no inflate or bind; the constructor only stores what it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class TitleValueBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView valueView;

    /**
     * Parameter order is root, icon, title, inner layout, value, subtitle. The three
     * AppCompatTextView arguments are matched only by position.
     */
    public TitleValueBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull LinearLayout linearLayout2, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = linearLayout;
        this.iconView = appCompatImageView;
        this.titleView = appCompatTextView;
        this.contentLayout = linearLayout2;
        this.valueView = appCompatTextView2;
        this.subtitleView = appCompatTextView3;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
