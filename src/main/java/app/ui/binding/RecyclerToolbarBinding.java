package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import e1.a_2;

public final class RecyclerToolbarBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView valueView;

    /**
     * The first text view becomes titleView and the second valueView. They share a type, so a
     * swapped call still compiles and binds the wrong views.
     */
    public RecyclerToolbarBinding(@NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView2, @NonNull Toolbar toolbar2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.recyclerView = recyclerView2;
        this.toolbar = toolbar2;
        this.titleView = textView;
        this.valueView = textView2;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
