package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e1.a_2;

/**
 * Binding holding a frame root and its RecyclerView, both fixed at construction.
 */
public final class RecyclerFrameBinding implements a_2 {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerFrameBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView2) {
        this.rootView = frameLayout;
        this.recyclerView = recyclerView2;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
