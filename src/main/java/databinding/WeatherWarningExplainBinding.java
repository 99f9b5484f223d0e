/*
 * Binds weather_warning_explain: a LinearLayout with a content section, a title text, a
 * RecyclerView of warnings and a FrameLayout for an ad. inflate creates the layout and passes it
 * to bind, which resolves the four children by id in a fixed order. The first missing child ends
 * binding with a NullPointerException carrying its resource name; otherwise the private
 * constructor stores all five views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class WeatherWarningExplainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only the list view is held here; nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final RecyclerView rvWarnings;

    /**
     * This class only finds the ad container and adds nothing to it.
     */
    @NonNull
    public final FrameLayout adContainer;

    private WeatherWarningExplainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutContent, @NonNull TextView tvTitle, @NonNull RecyclerView rvWarnings, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvTitle = tvTitle;
        this.rvWarnings = rvWarnings;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherWarningExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherWarningExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is handled by hand after inflating unattached, so bind always receives
        // the layout root; a true value needs a non-null parent.
        View root = inflater.inflate(R.layout.weather_warning_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherWarningExplainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, and on a break id keeps the value of the failed lookup.
            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.rv_warnings;
            RecyclerView rvWarnings = ViewBindings.findChildViewById(rootView, id);
            if (rvWarnings == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new WeatherWarningExplainBinding((LinearLayout) rootView, layoutContent, tvTitle, rvWarnings, adContainer);
        }
        // Only reached by a break; getResourceName gives the full name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
