/*
 * Holds the views of the daily air-quality chart layout as typed fields, so callers do not repeat
 * view lookups. inflate builds the view tree and passes its root to bind. bind finds the four
 * required children, fails if any is absent, and then calls the constructor. getRoot returns the
 * outer LinearLayout for the caller to place on screen.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.airquality.daily.ItemAirQualityDailyChart;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class AirQualityDailyChartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayoutCompat chartContainer;

    @NonNull
    public final ItemAirQualityDailyChart dailyChart;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView valueView;

    /**
     * The arguments come in a different order from the field declarations (chart before
     * container), so callers must follow this parameter order, not the field order.
     */
    public AirQualityDailyChartBinding(@NonNull LinearLayout linearLayout, @NonNull ItemAirQualityDailyChart itemAirQualityDailyChart, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.dailyChart = itemAirQualityDailyChart;
        this.chartContainer = linearLayoutCompat;
        this.titleView = textView;
        this.valueView = textView2;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AirQualityDailyChartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is left to the next step, so the view is added at most once. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.air_quality_daily_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AirQualityDailyChartBinding bind(@NonNull View rootView) {
        ItemAirQualityDailyChart dailyChart = ViewBindings.findChildViewById(rootView, R.id.daily_chart);
        LinearLayoutCompat chartContainer = ViewBindings.findChildViewById(rootView, R.id.chart_container);
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_view);
        TextView valueView = ViewBindings.findChildViewById(rootView, R.id.value_view);
        // A single combined check: the message names the layout but not which of the four views is
        // missing, unlike the per-ID messages in the other bindings.
        if (dailyChart == null || chartContainer == null || titleView == null || valueView == null) {
            throw new NullPointerException("Missing required view in air_quality_daily_chart");
        }
        // The cast needs the layout's root to be a LinearLayout; any other root type fails here
        // with a ClassCastException.
        return new AirQualityDailyChartBinding((LinearLayout) rootView, dailyChart, chartContainer, titleView, valueView);
    }
}
