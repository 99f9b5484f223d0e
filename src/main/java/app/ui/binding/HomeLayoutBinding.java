/*
 * Binds the home screen layout, a RelativeLayout holding a web container, a progress bar, text
 * labels, several image buttons, an opacity seek bar and two included sub-layouts. bind looks up
 * each required child by ID. For the two includes it wraps the found view in that layout's own
 * binding before going on, then hands all results to a private constructor. The first absent ID
 * stops bind with a NullPointerException naming it. One field, layerView, has no lookup of its own
 * and shares the layerButton reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class HomeLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ToolbarContentBinding toolbarBinding;

    @NonNull
    public final ViewAddressBinding viewAddress;

    @NonNull
    public final FrameLayout webContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView tvReloadNow;

    @NonNull
    public final LinearLayout legendContainer;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView layerButton;

    @NonNull
    public final ImageView radarButton;

    @NonNull
    public final ImageView zoomInButton;

    @NonNull
    public final ImageView zoomOutButton;

    /**
     * Two fields share this declaration. ivBtnMyLocation comes from its own lookup, while
     * layerView is never looked up and is set to the layerButton view in the constructor.
     */
    @NonNull
    public final ImageView ivBtnMyLocation, layerView;

    @NonNull
    public final SeekBar seekbarOpacity;

    /**
     * The constructor takes sixteen arguments and has no parameter for layerView, which is derived
     * from layerButton below.
     */
    private HomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarContentBinding toolbarBinding, @NonNull ViewAddressBinding viewAddress, @NonNull FrameLayout webContainer, @NonNull ProgressBar progressBar, @NonNull TextView dateView, @NonNull TextView labelView, @NonNull TextView tvReloadNow, @NonNull LinearLayout legendContainer, @NonNull LinearLayout bottomLayout, @NonNull ImageView layerButton, @NonNull ImageView radarButton, @NonNull ImageView zoomInButton, @NonNull ImageView zoomOutButton, @NonNull ImageView ivBtnMyLocation, @NonNull SeekBar seekbarOpacity) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.viewAddress = viewAddress;
        this.webContainer = webContainer;
        this.progressBar = progressBar;
        this.dateView = dateView;
        this.labelView = labelView;
        this.tvReloadNow = tvReloadNow;
        this.legendContainer = legendContainer;
        this.bottomLayout = bottomLayout;
        this.layerButton = layerButton;
        this.radarButton = radarButton;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.ivBtnMyLocation = ivBtnMyLocation;
        // layerView and layerButton are the same ImageView, so any change made through either name
        // affects the one widget.
        this.layerView = layerButton;
        this.seekbarOpacity = seekbarOpacity;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if given, only supplies layout parameters here. Attaching happens through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup failure breaks to the throw with id holding the missing ID, so only the
        // first absent view in this order is reported.
        missingId: {
            id = R.id.toolbar_binding;
            // Included layouts are fetched as plain View because the field stores their binding,
            // not a widget type.
            View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBinding == null) {
                break missingId;
            }
            // The nested bind runs right after the null check and before the next lookup. Any
            // exception it throws therefore surfaces before any later view of this layout is
            // checked.
            ToolbarContentBinding binding_toolbarBinding = ToolbarContentBinding.bind(toolbarBinding);
            id = R.id.view_address;
            View viewAddress = ViewBindings.findChildViewById(rootView, id);
            if (viewAddress == null) {
                break missingId;
            }
            ViewAddressBinding binding_viewAddress = ViewAddressBinding.bind(viewAddress);
            id = R.id.web_container;
            FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
            if (webContainer == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.date_view;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }
            id = R.id.label_view;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.tv_reload_now;
            TextView tvReloadNow = ViewBindings.findChildViewById(rootView, id);
            if (tvReloadNow == null) {
                break missingId;
            }
            id = R.id.legend_container;
            LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
            if (legendContainer == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.layer_button;
            ImageView layerButton = ViewBindings.findChildViewById(rootView, id);
            if (layerButton == null) {
                break missingId;
            }
            id = R.id.radar_button;
            ImageView radarButton = ViewBindings.findChildViewById(rootView, id);
            if (radarButton == null) {
                break missingId;
            }
            id = R.id.zoom_in_button;
            ImageView zoomInButton = ViewBindings.findChildViewById(rootView, id);
            if (zoomInButton == null) {
                break missingId;
            }
            id = R.id.zoom_out_button;
            ImageView zoomOutButton = ViewBindings.findChildViewById(rootView, id);
            if (zoomOutButton == null) {
                break missingId;
            }
            id = R.id.iv_btn_my_location;
            ImageView ivBtnMyLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnMyLocation == null) {
                break missingId;
            }
            id = R.id.seekbar_opacity;
            SeekBar seekbarOpacity = ViewBindings.findChildViewById(rootView, id);
            if (seekbarOpacity == null) {
                break missingId;
            }
            // The cast needs the layout root to be a RelativeLayout; another root type throws
            // ClassCastException here.
            return new HomeLayoutBinding((RelativeLayout) rootView, binding_toolbarBinding, binding_viewAddress, webContainer, progressBar, dateView, labelView, tvReloadNow, legendContainer, bottomLayout, layerButton, radarButton, zoomInButton, zoomOutButton, ivBtnMyLocation, seekbarOpacity);
        }
        // Only a break reaches here. getResourceName gives the readable package:type/name form of
        // the failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
