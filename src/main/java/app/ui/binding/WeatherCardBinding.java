/*
 * Binds the weather_card layout: a card, an icon and three text views (title, value, subtitle)
 * under a FrameLayout root. inflate inflates with no parent and hands off to bind. bind checks the
 * five children in order, throws with the first missing view's resource name, and otherwise builds
 * the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class WeatherCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView valueView;

    /**
     * After the card and the icon, the three AppCompatTextView arguments are title, value and
     * subtitle, matched only by position.
     */
    public WeatherCardBinding(@NonNull FrameLayout frameLayout, @NonNull CardView cardView, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = frameLayout;
        this.cardView = cardView;
        this.iconView = appCompatImageView;
        this.titleView = appCompatTextView;
        this.valueView = appCompatTextView2;
        this.subtitleView = appCompatTextView3;
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WeatherCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied until the caller adds
        // the view.
        return bind(inflater.inflate(R.layout.weather_card, null, false));
    }

    @NonNull
    public static WeatherCardBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, and a null result breaks with it still set. Example: if
        // card_view, icon_view and title_view are found but value_view is not, the message names
        // value_view and subtitle_view is never searched.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.icon_view;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.title_view;
            AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.value_view;
            AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = R.id.subtitle_view;
            AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast. None of the five views can be the
            // root, since findChildViewById looks only below it.
            return new WeatherCardBinding((FrameLayout) rootView, cardView, iconView, titleView, valueView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
