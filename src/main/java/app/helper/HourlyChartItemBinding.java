/*
 * Binds the hourly chart list item: a title, the hourly curve chart, the rain probability curve
 * chart and a RainProbabilityCupView under a LinearLayout root. All three inflate overloads end in
 * bind, which resolves the four views by id in order. It either returns a binding that holds all
 * of them or throws, naming the first id it could not find.
 */
package app.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;
import com.obralix.weather.ui.custom.chart.ItemHourlyCurveChart;
import com.obralix.weather.ui.custom.chart.ItemRainProbabilityCurveChart;
import com.obralix.weather.ui.custom.chart.RainProbabilityCupView;

public final class HourlyChartItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ItemHourlyCurveChart hourlyChart;

    @NonNull
    public final ItemRainProbabilityCurveChart rainChart;

    @NonNull
    public final RainProbabilityCupView rainCupView;

    private HourlyChartItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ItemHourlyCurveChart hourlyChart, @NonNull ItemRainProbabilityCurveChart rainChart, @NonNull RainProbabilityCupView rainCupView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.hourlyChart = hourlyChart;
        this.rainChart = rainChart;
        this.rainCupView = rainCupView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HourlyChartItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Same as the three-argument form with attachToParent false: parent only supplies layout
     * params, and the returned root is left unattached.
     */
    @NonNull
    public static HourlyChartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    @NonNull
    public static HourlyChartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root rather than the parent; a true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.hourly_chart_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HourlyChartItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each lookup lets the throw below name the exact view that broke
            // out of the block.
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.hourly_chart;
            ItemHourlyCurveChart hourlyChart = ViewBindings.findChildViewById(rootView, id);
            if (hourlyChart == null) {
                break missingId;
            }
            id = R.id.rain_chart;
            ItemRainProbabilityCurveChart rainChart = ViewBindings.findChildViewById(rootView, id);
            if (rainChart == null) {
                break missingId;
            }
            id = R.id.rain_cup_view;
            RainProbabilityCupView rainCupView = ViewBindings.findChildViewById(rootView, id);
            if (rainCupView == null) {
                break missingId;
            }
            // Reached only with all four views present; the root must be a LinearLayout for this
            // cast to succeed.
            return new HourlyChartItemBinding((LinearLayout) rootView, titleText, hourlyChart, rainChart, rainCupView);
        }
        // The message carries the full package:type/name resource name of the missing id rather
        // than its bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
