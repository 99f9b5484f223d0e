/*
 * Binds the scroll_content layout: a ScrollView root with a header, an icon, a dialog container,
 * and title and subtitle texts. inflate creates the tree with no parent and passes it to bind.
 * bind looks up the five children in a fixed order and builds the binding, throwing when one is
 * absent.
 */
package app.ui.binding;

import android.view.View;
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
 * View binding for a scrollable layout with a header, an icon and two texts.
 */
public final class ScrollContentBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Must be a ScrollView: bind casts the root it receives, so binding a layout with another root
     * type throws ClassCastException.
     */
    @NonNull
    public final ScrollView rootView; // Root layout of the binding

    @NonNull public final LinearLayoutCompat header;        // Header dialogContainer
    @NonNull public final LinearLayout dialogContainer;           // Content dialogContainer inside ScrollView
    @NonNull public final AppCompatImageView icon;
    @NonNull public final AppCompatTextView titleText;      // Title text
    @NonNull public final AppCompatTextView subtitleText;   // Subtitle text

    /**
     * Arguments run header, icon, dialogContainer, which is not the field order. titleText and
     * subtitleText share a type, so swapping them compiles and shows each text in the other's
     * place.
     */
    public ScrollContentBinding(@NonNull ScrollView rootView,
                                @NonNull LinearLayoutCompat header,
                                @NonNull AppCompatImageView icon,
                                @NonNull LinearLayout dialogContainer,
                                @NonNull AppCompatTextView titleText,
                                @NonNull AppCompatTextView subtitleText) {
        // Each field takes the parameter of the same name, so the positional order matters only at
        // the call in bind.
        this.rootView = rootView;
        this.header = header;
        this.dialogContainer = dialogContainer;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no LayoutParams for the root, so its
        // layout_width and layout_height are not kept. Whoever adds the returned view must supply
        // params.
        return bind(inflater.inflate(R.layout.scroll_content, null, false));
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run header, icon, dialog_container, title_text, subtitle_text, which matches the
        // constructor order. The first null leaves its id for the error; for example,
        // R.id.title_text is reported when only the title is absent.
        missingId: {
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
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            return new ScrollContentBinding((ScrollView) rootView, header, icon, dialogContainer, titleText, subtitleText);
        }
        // getResourceName turns the numeric id into its package:type/entry name. It throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
