/*
 * Binds the air-quality overview card layout to typed fields. These cover the title and more
 * button, the AQI icon, colour, value and summary, an info button, the pollutant section with its
 * measurement standard, and an error panel with a message and retry button. inflate builds the
 * tree and passes its root to bind, which looks up fifteen child views in a fixed order and hands
 * them, with the root, to the private constructor. The first view not found ends the lookup with a
 * NullPointerException naming its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.view.CommonMoreButtonView;

public final class AirQualityOverviewBinding implements ViewBinding {
    /**
     * The layout's outermost LinearLayout, which getRoot returns; it is a different view from
     * rootView.
     */
    @NonNull
    public final LinearLayout rootView_;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CommonMoreButtonView btMore;

    /**
     * Found by the id root_view under the root, so it is not the view getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutContainer;

    @NonNull
    public final ImageView ivAqiIcon;

    @NonNull
    public final View viewAqiColor;

    @NonNull
    public final TextView tvAqiValue;

    @NonNull
    public final TextView tvAqiSummary;

    @NonNull
    public final ImageView btShowAqiInfo;

    @NonNull
    public final LinearLayout layoutPollutantDetail;

    @NonNull
    public final TextView tvMeasurementStandard;

    @NonNull
    public final LinearLayout layoutPollutants;

    @NonNull
    public final LinearLayout layoutError;

    @NonNull
    public final TextView tvErrorMessage;

    /** The name AirQualityLayout reads for layoutContainer. */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Button btRetry;

    /**
     * Sixteen views come in but seventeen fields are filled, since container is set from the same
     * layoutContainer.
     */
    private AirQualityOverviewBinding(@NonNull LinearLayout rootView_, @NonNull TextView tvTitle, @NonNull CommonMoreButtonView btMore, @NonNull LinearLayout rootView, @NonNull LinearLayout layoutContainer, @NonNull ImageView ivAqiIcon, @NonNull View viewAqiColor, @NonNull TextView tvAqiValue, @NonNull TextView tvAqiSummary, @NonNull ImageView btShowAqiInfo, @NonNull LinearLayout layoutPollutantDetail, @NonNull TextView tvMeasurementStandard, @NonNull LinearLayout layoutPollutants, @NonNull LinearLayout layoutError, @NonNull TextView tvErrorMessage, @NonNull Button btRetry) {
        this.rootView_ = rootView_;
        this.tvTitle = tvTitle;
        this.btMore = btMore;
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        // container and layoutContainer are one object, so a child added through either appears in
        // the same layout.
        this.container = layoutContainer;
        this.ivAqiIcon = ivAqiIcon;
        this.viewAqiColor = viewAqiColor;
        this.tvAqiValue = tvAqiValue;
        this.tvAqiSummary = tvAqiSummary;
        this.btShowAqiInfo = btShowAqiInfo;
        this.layoutPollutantDetail = layoutPollutantDetail;
        this.tvMeasurementStandard = tvMeasurementStandard;
        this.layoutPollutants = layoutPollutants;
        this.layoutError = layoutError;
        this.tvErrorMessage = tvErrorMessage;
        this.btRetry = btRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the outer root, not the root_view child held in rootView.
        return rootView_;
    }

    @NonNull
    public static AirQualityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AirQualityOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the call returns the layout root itself rather than parent, and
        // bind has to search that root; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.air_quality_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AirQualityOverviewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so on any break it names the view that was not found.
        // For example, if tv_aqi_value is absent, the first six lookups pass, the message names
        // tv_aqi_value, and none of the later views are looked up.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.bt_more;
            CommonMoreButtonView btMore = ViewBindings.findChildViewById(rootView, id);
            if (btMore == null) {
                break missingId;
            }
            id = R.id.root_view;
            // Called rootView2 because the parameter already uses the name rootView; this is the
            // root_view child, not the parameter.
            LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }
            id = R.id.layout_container;
            LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }
            id = R.id.iv_aqi_icon;
            ImageView ivAqiIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAqiIcon == null) {
                break missingId;
            }
            id = R.id.view_aqi_color;
            View viewAqiColor = ViewBindings.findChildViewById(rootView, id);
            if (viewAqiColor == null) {
                break missingId;
            }
            id = R.id.tv_aqi_value;
            TextView tvAqiValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAqiValue == null) {
                break missingId;
            }
            id = R.id.tv_aqi_summary;
            TextView tvAqiSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvAqiSummary == null) {
                break missingId;
            }
            id = R.id.bt_show_aqi_info;
            ImageView btShowAqiInfo = ViewBindings.findChildViewById(rootView, id);
            if (btShowAqiInfo == null) {
                break missingId;
            }
            id = R.id.layout_pollutant_detail;
            LinearLayout layoutPollutantDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutPollutantDetail == null) {
                break missingId;
            }
            id = R.id.tv_measurement_standard;
            TextView tvMeasurementStandard = ViewBindings.findChildViewById(rootView, id);
            if (tvMeasurementStandard == null) {
                break missingId;
            }
            id = R.id.layout_pollutants;
            LinearLayout layoutPollutants = ViewBindings.findChildViewById(rootView, id);
            if (layoutPollutants == null) {
                break missingId;
            }
            id = R.id.layout_error;
            LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }
            id = R.id.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }
            id = R.id.bt_retry;
            Button btRetry = ViewBindings.findChildViewById(rootView, id);
            if (btRetry == null) {
                break missingId;
            }
            // The outer root is cast to LinearLayout, which fails with ClassCastException if the
            // layout's root is another type.
            return new AirQualityOverviewBinding((LinearLayout) rootView, tvTitle, btMore, rootView2, layoutContainer, ivAqiIcon, viewAqiColor, tvAqiValue, tvAqiSummary, btShowAqiInfo, layoutPollutantDetail, tvMeasurementStandard, layoutPollutants, layoutError, tvErrorMessage, btRetry);
        }
        // getResourceName gives the full resource name of the id left over from the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
