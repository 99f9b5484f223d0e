/*
 * Binds a radio-button row: a content layout, a radio button, a title and a divider under a
 * RelativeLayout root. inflate creates the tree and hands off to bind, which requires all four
 * children and reports the first missing one by resource name. The binding only holds views; it
 * neither reads nor sets the radio button's state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class RadioItemBinding implements ViewBinding {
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
     * Both RelativeLayout parameters share a type: the first is the root and the second the inner
     * content layout, told apart only by position.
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
    public final RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RadioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent supplies layout params without attaching. Attaching happens in the
        // next step only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.radio_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each of the four lookups, and a null result breaks with id still
        // naming that view. Example: with content_layout and radio_button present but title_view
        // absent, the message names title_view and divider_view is not searched.
        missingId: {
            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.radio_button;
            AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // dividerView is a plain View, so any view class under divider_view is accepted; the
            // root must be a RelativeLayout.
            return new RadioItemBinding((RelativeLayout) rootView, contentLayout, radioButton, titleView, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
