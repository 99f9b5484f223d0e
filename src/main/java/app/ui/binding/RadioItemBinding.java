package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import e1.a_2;

public final class RadioItemBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View dividerView;

    /**
     * The second RelativeLayout becomes contentLayout and the plain View becomes dividerView. The
     * two RelativeLayouts are distinguished only by position.
     */
    public RadioItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull AppCompatRadioButton appCompatRadioButton, @NonNull TextView textView, @NonNull View view) {
        this.rootView = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.radioButton = appCompatRadioButton;
        this.titleView = textView;
        this.dividerView = view;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
