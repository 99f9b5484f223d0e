/*
 * Binds the custom toolbar layout, which has a LinearLayout root, to typed fields: two icons, a
 * content container, a title, the location time and a processing message. inflate builds the tree
 * and hands its root to bind, which looks each child up in a fixed order and passes them to the
 * private constructor. A child that is not found stops the lookup and throws a
 * NullPointerException with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView;

public final class CustomToolbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView leftIconView;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvLocationTime;

    @NonNull
    public final TextAndAnimationView tvProcessingMessage;

    @NonNull
    public final AppCompatImageView rightIconView;

    /** The same view as tvLocationTime, under the name other callers read. */
    @NonNull
    public final TextView tvTime;

    /**
     * The constructor takes seven views but fills eight fields, with tvTime set from
     * tvLocationTime.
     */
    private CustomToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView leftIconView, @NonNull LinearLayout contentContainer, @NonNull TextView titleText, @NonNull TextView tvLocationTime, @NonNull TextAndAnimationView tvProcessingMessage, @NonNull AppCompatImageView rightIconView) {
        this.rootView = rootView;
        this.leftIconView = leftIconView;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.tvLocationTime = tvLocationTime;
        this.tvProcessingMessage = tvProcessingMessage;
        this.rightIconView = rightIconView;
        this.tvTime = tvLocationTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached so that bind gets the layout's own root; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.custom_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left at the first missing view, and id was set just before that
        // lookup, so the message below names it. Views are looked up in the order written, so when
        // two are missing the earlier one is reported.
        missingId: {
            id = R.id.left_icon_view;
            AppCompatImageView leftIconView = ViewBindings.findChildViewById(rootView, id);
            if (leftIconView == null) {
                break missingId;
            }
            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tv_location_time;
            TextView tvLocationTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationTime == null) {
                break missingId;
            }
            id = R.id.tv_processing_message;
            TextAndAnimationView tvProcessingMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvProcessingMessage == null) {
                break missingId;
            }
            id = R.id.right_icon_view;
            AppCompatImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
            if (rightIconView == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; any other root type throws ClassCastException here
            // instead of the missing-view error.
            return new CustomToolbarBinding((LinearLayout) rootView, leftIconView, contentContainer, titleText, tvLocationTime, tvProcessingMessage, rightIconView);
        }
        // getResourceName turns the int id into its full resource name, so a missing left icon
        // gives a name ending in id/left_icon_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
