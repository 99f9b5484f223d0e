/*
 * Holds typed references to the container, icon, subtitle, chart container and ad container of the
 * dialog_weather_chart layout. inflate creates the views and passes the root to bind. bind looks
 * up the five children in sequence and stops at the first one it cannot find, throwing with its
 * name. On success, callers use the fields, for example placing content into the two FrameLayouts,
 * and getRoot gives the enclosing LinearLayout.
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

public final class DialogWeatherChartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvSubTitle;

    /**
     * A FrameLayout, so it can hold child views that are added to it at run time.
     */
    @NonNull
    public final FrameLayout chartContainer;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Only bind constructs this, after all five lookups are non-null.
     */
    private DialogWeatherChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView ivIcon, @NonNull TextView tvSubTitle, @NonNull FrameLayout chartContainer, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.container = container;
        this.ivIcon = ivIcon;
        this.tvSubTitle = tvSubTitle;
        this.chartContainer = chartContainer;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWeatherChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWeatherChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never lets inflation attach, so attachment happens once through addView; with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_weather_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWeatherChartBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so a break leaves id pointing at the missing view. For
        // example, with chart_container absent, three lookups succeed, the fourth breaks, and
        // ad_container is never searched.
        missingId: {
            id = R.id.container;
            // Matches by id among the root's descendants; if the view found has another class, the
            // implicit cast to LinearLayout throws.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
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
            id = R.id.chart_container;
            FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // Casts the root, so the layout's top element must be a LinearLayout.
            return new DialogWeatherChartBinding((LinearLayout) rootView, container, ivIcon, tvSubTitle, chartContainer, adContainer);
        }
        // Runs only after a break; the numeric id is turned into a readable resource name for the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
