/*
 * Binds the text_to_speech_guide layout: two icon views, an AppCompat image, a text view and an
 * inner RelativeLayout under a RelativeLayout root. inflate inflates with no parent and hands off
 * to bind, which requires all five children before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class IconItemBinding implements ViewBinding {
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
    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static IconItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not applied; the caller gives
        // params when it adds the view.
        return bind(inflater.inflate(R.layout.text_to_speech_guide, null, false));
    }

    @NonNull
    public static IconItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run first_icon_view, second_icon_view, image_view, relative_layout2, text_view,
        // and id is set before each. Example: a layout lacking relative_layout2 fails after three
        // successes and reports relative_layout2, so text_view is never looked up.
        missingId: {
            id = R.id.first_icon_view;
            ImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
            if (firstIconView == null) {
                break missingId;
            }
            id = R.id.second_icon_view;
            ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }
            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.relative_layout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // relative_layout2 has to be present to reach this line even though no field keeps it.
            // The root must be a RelativeLayout for the cast.
            return new IconItemBinding((RelativeLayout) rootView, firstIconView, secondIconView, imageView, relativeLayout2, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
