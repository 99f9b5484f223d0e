package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import e1.a_2;

public final class IconPairBinding implements a_2 {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView firstIconView;

    @NonNull
    public final LinearLayoutCompat firstLayout;

    @NonNull
    public final AppCompatImageView secondIconView;

    @NonNull
    public final LinearLayoutCompat secondLayout;

    @NonNull
    public final TextView textView;

    /**
     * The three LinearLayoutCompats go by position to root, firstLayout and secondLayout, and the
     * two icons to firstIconView then secondIconView. A swapped call compiles but binds the wrong
     * views.
     */
    public IconPairBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull LinearLayoutCompat linearLayoutCompat3, @NonNull TextView textView2) {
        this.rootView = linearLayoutCompat;
        this.firstIconView = appCompatImageView;
        this.secondIconView = appCompatImageView2;
        this.firstLayout = linearLayoutCompat2;
        this.secondLayout = linearLayoutCompat3;
        this.textView = textView2;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
