package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding for a scrollable layout with a header, an icon and a text.
 */
public final class ScrollDetailBinding implements e1.ViewBinding {

    @NonNull
    public final ScrollView rootView;          // Root scroll view

    // UI components
    @NonNull public final FrameLayout frame;
    @NonNull public final LinearLayoutCompat header; // Header layout
    @NonNull public final AppCompatImageView icon;
    @NonNull public final LinearLayout container;
    @NonNull public final AppCompatTextView text;

    public ScrollDetailBinding(@NonNull ScrollView rootView,
                               @NonNull FrameLayout frame,
                               @NonNull LinearLayoutCompat header,
                               @NonNull AppCompatImageView icon,
                               @NonNull LinearLayout container,
                               @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.frame = frame;
        this.header = header;
        this.icon = icon;
        this.container = container;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the ScrollView, which holds at most one direct child; adding views to it
        // directly throws once it already has one.
        return rootView;
    }
}
