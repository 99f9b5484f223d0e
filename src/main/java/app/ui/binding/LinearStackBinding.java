package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import e1.a_2;

public final class LinearStackBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout lastLayout;

    /**
     * The outer LinearLayout arguments are told apart only by position: the second becomes
     * firstLayout and the fourth lastLayout.
     */
    public LinearStackBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout3) {
        this.rootView = linearLayout;
        this.firstLayout = linearLayout2;
        this.frameLayout = frameLayout;
        this.lastLayout = linearLayout3;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
