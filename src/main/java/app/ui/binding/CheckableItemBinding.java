package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import e1.a_2;

public final class CheckableItemBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleView;

    /**
     * The second RelativeLayout becomes contentLayout and is told apart from the root only by
     * position. The trailing plain View becomes dividerView.
     */
    public CheckableItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull AppCompatCheckBox appCompatCheckBox, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull View view) {
        this.rootView = relativeLayout;
        this.checkBox = appCompatCheckBox;
        this.contentLayout = relativeLayout2;
        this.titleView = textView;
        this.dividerView = view;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
