package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import e1.a_2;

public final class IconItemBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView firstIconView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ImageView secondIconView;

    @NonNull
    public final TextView textView;

    // The second relative layout is accepted but not kept.
    public IconItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull AppCompatImageView appCompatImageView, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView2) {
        this.rootView = relativeLayout;
        this.firstIconView = imageView2;
        this.secondIconView = imageView3;
        this.imageView = appCompatImageView;
        this.textView = textView2;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
