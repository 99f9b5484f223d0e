/*
 * Binds the scroll_detail layout: a ScrollView root with a frame, a header, an icon, a dialog
 * container and a text, plus a banner container. bind requires the five children and throws naming
 * the first missing one. The constructor then fetches the banner by itself. Two getters give frame
 * and text under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

/**
 * View binding for a scrollable layout with a header, an icon and a text.
 */
public final class ScrollDetailBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ScrollView rootView;          // Root scroll view

    // UI components
    @NonNull public final FrameLayout frame;
    @NonNull public final LinearLayoutCompat header; // Header layout
    @NonNull public final AppCompatImageView icon;
    @NonNull public final LinearLayout dialogContainer;
    @NonNull public final AppCompatTextView text;
    /** Holds the banner under the chart; null in a layout without it. */
    public final FrameLayout bannerContainer;

    /**
     * bannerContainer is not a parameter. It is found inside the constructor by searching
     * rootView, so a binding built directly through this constructor still fills it.
     */
    public ScrollDetailBinding(@NonNull ScrollView rootView,
                               @NonNull FrameLayout frame,
                               @NonNull LinearLayoutCompat header,
                               @NonNull AppCompatImageView icon,
                               @NonNull LinearLayout dialogContainer,
                               @NonNull AppCompatTextView text) {
        this.rootView = rootView;
        this.frame = frame;
        this.header = header;
        this.icon = icon;
        this.dialogContainer = dialogContainer;
        this.text = text;
        // Unlike the children found by bind, this uses findViewById on rootView. That search walks
        // the whole tree at construction time and also checks rootView itself.
        this.bannerContainer = rootView.findViewById(R.id.bannerContainer);
    }

    /** The chart goes into the frame; the title is the text view. */
    public FrameLayout getContainerChart() { return frame; }
    public AppCompatTextView getTitle() { return text; }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the caller supplies layout parameters when attaching the
        // returned root.
        return bind(inflater.inflate(R.layout.scroll_detail, null, false));
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        int id;
        // Checks run frame, header, icon, dialog_container, text, and the first absent view's id
        // stays in id. For example, a layout lacking both icon and text reports R.id.icon, because
        // the check stops before text is searched.
        missingId: {
            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = R.id.header;
            LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.dialog_container;
            LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }
            id = R.id.text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The cast to ScrollView fails with ClassCastException for any other root type.
            // bannerContainer is resolved inside the constructor called here, after every required
            // view was found.
            return new ScrollDetailBinding((ScrollView) rootView, frame, header, icon, dialogContainer, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
