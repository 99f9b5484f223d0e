/*
 * Gives typed access to the content layout, icon, subtitle and summary texts, and a FrameLayout
 * container in the dialog_info_weather_index layout. inflate produces the view tree and calls
 * bind. bind resolves the five children one by one and builds the binding only if none is absent.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 * The instance keeps no other state than these final references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DialogInfoWeatherIndexBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvSummary;

    /**
     * Here the container id resolves to a FrameLayout; other layouts reuse the same id for a
     * LinearLayout, and each bind checks only its own layout's tree.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * Private and reached only from bind, so every field is set from a successful lookup.
     */
    private DialogInfoWeatherIndexBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull ImageView ivIcon, @NonNull TextView tvSubTitle, @NonNull TextView tvSummary, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.ivIcon = ivIcon;
        this.tvSubTitle = tvSubTitle;
        this.tvSummary = tvSummary;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfoWeatherIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfoWeatherIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and attaches by hand when asked; if attachToParent is true with a null
        // parent, addView throws.
        View root = inflater.inflate(R.layout.dialog_info_weather_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfoWeatherIndexBinding bind(@NonNull View rootView) {
        int id;
        // Each miss breaks out of this block, and the id last assigned identifies which view was
        // absent.
        missingId: {
            id = R.id.layout_content;
            // findChildViewById infers its return type from the target, so a view with this id but
            // a different class causes a ClassCastException at this assignment instead of a null.
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }
            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }
            // Lookup order decides what is reported: if tv_summary and container were both absent,
            // only tv_summary appears in the message, because the block exits at the first miss.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // Requires the layout's root to be a LinearLayout; any other root type fails this
            // cast.
            return new DialogInfoWeatherIndexBinding((LinearLayout) rootView, layoutContent, ivIcon, tvSubTitle, tvSummary, container);
        }
        // Converts the failing id to its full resource name so the exception text identifies the
        // view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
