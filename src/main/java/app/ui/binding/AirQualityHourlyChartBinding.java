package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.airquality.hourly.ItemAirQualityHourlyCurveChart;

import e1.a_2;

/**
 * Binding for the hourly air-quality curve chart item.
 */
public final class AirQualityHourlyChartBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout chartFrame;

    @NonNull
    public final LinearLayoutCompat container;

    @NonNull
    public final ItemAirQualityHourlyCurveChart hourlyChart;

    @NonNull
    public final TextView titleView;

    /**
     * The chart view is passed second, ahead of the frame and container, which differs from the
     * field order. The root LinearLayout always comes first.
     */
    public AirQualityHourlyChartBinding(@NonNull LinearLayout linearLayout, @NonNull ItemAirQualityHourlyCurveChart itemAirQualityHourlyCurveChart, @NonNull FrameLayout frameLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.hourlyChart = itemAirQualityHourlyCurveChart;
        this.chartFrame = frameLayout;
        this.container = linearLayoutCompat;
        this.titleView = textView;
    }

    @Override
    @NonNull
    public final View b() {
        return this.rootView;
    }
}
