package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import e1.a_2;

public final class TwoValueItemBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    /**
     * The first text view becomes the title and the second the value. Both have the same type, so
     * order is the only thing keeping them apart.
     */
    public TwoValueItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.titleView = textView;
        this.valueView = textView2;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
