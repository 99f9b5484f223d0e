/*
 * Holds a LinearLayout root with two text views, a title and a value. The constructor only stores
 * them, and two getters expose them under the lock screen's names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TwoValueItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    /**
     * Both TextViews share a type: the first becomes titleView (returned by getTimeText), the
     * second valueView (returned by getTvAmPm).
     */
    public TwoValueItemBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.titleView = textView;
        this.valueView = textView2;
    }

    // The lock screen's names: the time and its AM/PM marker.
    @NonNull public TextView getTimeText() { return titleView; }
    @NonNull public TextView getTvAmPm() { return valueView; }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
