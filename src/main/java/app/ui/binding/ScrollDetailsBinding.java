/*
 * Inflates a scrolling details layout and binds its ScrollView root with a title, a subtitle and a
 * description text view. inflate does the lookups itself rather than through a separate bind
 * method. Nine children are looked up by fixed numeric ids, all nine must be present, and the
 * binding keeps three of them along with the root. A missing child stops the sequence, and the
 * method throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ScrollDetailsBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView descriptionView;

    public ScrollDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
    }

    @NonNull
    @Override
    public final ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout id is a fixed integer; parent is passed with attachToRoot false so the
        // inflater can build layout params from it, and the next step adds the root by hand,
        // calling addView on parent only when attachToParent is true.
        View root = inflater.inflate(2131492965, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Shared by all nine lookups and read after the block, so it names the child whose lookup
        // broke out.
        int id;
        missingId: {
            id = 2131296379;
            TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131296380;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitleView == null) {
                break missingId;
            }

            // Of the seven lookups from here on, only descriptionView is passed to the
            // constructor; the other six just have to be present for the binding to be built.
            id = 2131296680;
            ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = 2131296860;
            LinearLayout layoutExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutExpandedToolbar == null) {
                break missingId;
            }

            id = 2131296862;
            LinearLayout layoutSubScrollView = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutSubScrollView == null) {
                break missingId;
            }

            id = 2131297324;
            TextView tvCopyright = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = 2131297330;
            TextView tvFooterText = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvFooterText == null) {
                break missingId;
            }

            id = 2131297333;
            TextView descriptionView = (TextView) ViewBindings.findChildViewById(root, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = 2131297339;
            TextView bottomTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (bottomTextView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ScrollView.
            return new ScrollDetailsBinding((ScrollView) root, titleView, subtitleView,
                    descriptionView);
        }
        // Only a break reaches this point, and the resource name makes the message readable; if
        // attachToParent was true, the root already sits in parent when this throws.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
