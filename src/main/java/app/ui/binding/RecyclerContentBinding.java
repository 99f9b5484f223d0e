package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e1.a_2;

public final class RecyclerContentBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    /**
     * The first LinearLayout is the root and the second is contentLayout. They share a type, so
     * only their position keeps them apart.
     */
    public RecyclerContentBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout2, @NonNull RecyclerView recyclerView2, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.contentLayout = linearLayout2;
        this.frameLayout = frameLayout2;
        this.recyclerView = recyclerView2;
        this.textView = textView2;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
