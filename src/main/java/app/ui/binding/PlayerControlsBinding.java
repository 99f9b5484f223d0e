/*
 * Binds a media-control layout with a LinearLayout root: previous, play and next buttons, an
 * artwork image, two side panels, a controls container, a seek bar, a toolbar and a title. bind
 * looks up the ten children by R.id in a fixed order inside a labeled block. When all are found it
 * calls the constructor; when any is missing it leaves the block and throws with that id's
 * resource name. getRoot returns the cast root, and the fields never change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class PlayerControlsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView previousButton;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final ShapeableImageView artworkView;

    @NonNull
    public final AppCompatImageView nextButton;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final RelativeLayout controlsContainer;

    @NonNull
    public final SeekBar progressSeekBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    public PlayerControlsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView previousButton, @NonNull AppCompatImageView playButton,
            @NonNull ShapeableImageView artworkView, @NonNull AppCompatImageView nextButton,
            @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
            @NonNull RelativeLayout controlsContainer, @NonNull SeekBar progressSeekBar,
            @NonNull Toolbar toolbar, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.artworkView = artworkView;
        this.nextButton = nextButton;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.controlsContainer = controlsContainer;
        this.progressSeekBar = progressSeekBar;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        // Kept outside the block so the throw after it can read the id of the lookup that failed.
        int id;
        missingId: {
            // Each id is set before the lookup it belongs to; if, say, previous_button and
            // play_button are found but artwork_view is not, the break leaves id equal to
            // R.id.artwork_view and the message names that resource.
            id = R.id.previous_button;
            // findChildViewById returns null when no child has the id, while a child of another
            // class surfaces as a ClassCastException on assignment rather than as null.
            AppCompatImageView previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }
            id = R.id.play_button;
            AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }
            id = R.id.artwork_view;
            ShapeableImageView artworkView = ViewBindings.findChildViewById(rootView, id);
            if (artworkView == null) {
                break missingId;
            }
            id = R.id.next_button;
            AppCompatImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.left_panel;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }
            id = R.id.right_panel;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }
            id = R.id.controls_container;
            RelativeLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlsContainer == null) {
                break missingId;
            }
            id = R.id.progress_seek_bar;
            SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (progressSeekBar == null) {
                break missingId;
            }
            // RecyclerPagerBinding also looks up R.id.toolbar, but each binding searches only
            // under its own rootView, so the shared id does not mix the two.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Reached only after all ten lookups; the cast needs rootView itself to be a
            // LinearLayout.
            return new PlayerControlsBinding((LinearLayout) rootView, previousButton, playButton, artworkView, nextButton, leftPanel, rightPanel, controlsContainer, progressSeekBar, toolbar, titleView);
        }
        // Only a break arrives here; getResourceName gives the readable name of the id that the
        // failing lookup used.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
