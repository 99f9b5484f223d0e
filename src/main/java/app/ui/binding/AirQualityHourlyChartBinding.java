/*
 * Binds the hourly air-quality curve chart layout to typed fields. inflate creates the tree and
 * passes its root to bind. bind looks up four required children in a fixed order and builds the
 * binding only when all are found; otherwise it reports the first missing one by resource name.
 * The root LinearLayout is stored twice, as rootView and rootLayout, so both names refer to the
 * same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.airquality.hourly.ItemAirQualityHourlyCurveChart;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class AirQualityHourlyChartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout chartFrame;

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final ItemAirQualityHourlyCurveChart hourlyChart;

    @NonNull
    public final TextView titleView;

    public AirQualityHourlyChartBinding(@NonNull LinearLayout linearLayout, @NonNull ItemAirQualityHourlyCurveChart itemAirQualityHourlyCurveChart, @NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.rootLayout = linearLayout;
        this.hourlyChart = itemAirQualityHourlyCurveChart;
        this.chartFrame = frameLayout;
        this.container = linearLayoutCompat;
        this.titleView = textView;
    }

    @Override
    @NonNull
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AirQualityHourlyChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by hand after inflating with false, so a true value with a
        // null parent fails at addView. A non-null parent still supplies layout params either way.
        View root = inflater.inflate(R.layout.air_quality_hourly_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AirQualityHourlyChartBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves the
        // block with this value still set, and the throw below reports it.
        int id;
        // Labeled block used as a forward jump: every failed check breaks to the code after the
        // block, and only a full run reaches the return. Example: if hourly_chart is found but
        // chart_frame is not, id equals R.id.chart_frame at the break and the message names that
        // view.
        missingId: {
            id = R.id.hourly_chart;
            ItemAirQualityHourlyCurveChart hourlyChart = ViewBindings.findChildViewById(rootView, id);
            if (hourlyChart == null) {
                break missingId;
            }
            id = R.id.chart_frame;
            FrameLayout chartFrame = ViewBindings.findChildViewById(rootView, id);
            if (chartFrame == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new AirQualityHourlyChartBinding((LinearLayout) rootView, hourlyChart, chartFrame, container, titleView);
        }
        // getResourceName gives the full resource name (package, type and entry), so the message
        // identifies exactly which declared view was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
