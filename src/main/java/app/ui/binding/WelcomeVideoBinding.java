/*
 * Inflates a welcome screen with a ConstraintLayout root and binds a title, a subtitle, an image,
 * a divider, an action text and a WelcomePlaylistVideoView. inflate does all lookups inline:
 * eleven children are sought by fixed numeric ids in a fixed order, and every one must be present.
 * Six of them are passed to the constructor along with the root. The first missing child ends the
 * labeled block, and the method throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.onboarding.abtest.WelcomePlaylistVideoView;

import androidx.viewbinding.ViewBindings;

public final class WelcomeVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView actionTextView;

    @NonNull
    public final WelcomePlaylistVideoView videoView;

    public WelcomeVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
            @NonNull TextView subtitleView, @NonNull ImageView imageView,
            @NonNull View dividerView, @NonNull TextView actionTextView,
            @NonNull WelcomePlaylistVideoView videoView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.actionTextView = actionTextView;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout id is a fixed integer; with attachToRoot false the inflater uses parent only
        // for layout params, and the explicit addView follows when attachToParent is true, which
        // then requires a non-null parent.
        View root = inflater.inflate(2131492966, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Holds the id of the lookup in progress, so after a break it identifies the missing
        // child; for example, if the first five lookups succeed and the sixth returns null, the
        // message names the sixth id.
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

            id = 2131296678;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            // This lookup and the next must both succeed for construction to go on, though the
            // constructor receives neither LinearLayout.
            id = 2131296859;
            LinearLayout layoutExpandedToolbar = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutExpandedToolbar == null) {
                break missingId;
            }

            id = 2131296863;
            LinearLayout lnlVideoRootView = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (lnlVideoRootView == null) {
                break missingId;
            }

            id = 2131297158;
            View dividerView = ViewBindings.findChildViewById(root, id);
            if (dividerView == null) {
                break missingId;
            }

            // Of the four text lookups from here on, only actionTextView reaches the constructor;
            // the others only have to be present.
            id = 2131297324;
            TextView tvCopyright = (TextView) ViewBindings.findChildViewById(root, id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = 2131297333;
            TextView actionTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (actionTextView == null) {
                break missingId;
            }

            id = 2131297336;
            TextView extraTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (extraTextView == null) {
                break missingId;
            }

            id = 2131297339;
            TextView bottomTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (bottomTextView == null) {
                break missingId;
            }

            id = 2131297530;
            WelcomePlaylistVideoView videoView = (WelcomePlaylistVideoView) ViewBindings.findChildViewById(root, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new WelcomeVideoBinding((ConstraintLayout) root, titleView, subtitleView, imageView, dividerView, actionTextView, videoView);
        }
        // The root was added before the lookups, so when attachToParent was true a failure here
        // leaves it already attached to parent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
