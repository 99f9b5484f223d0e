/*
 * Binds the views of the fragment_air_quality_detail layout eagerly: bind casts the root to
 * LinearLayout and the constructor looks up each field through find, which throws on the first
 * view missing in field order. inflate inflates without attaching and adds the root to the parent
 * itself when asked. swipeRefresh adds no lookup; it shares the object found for
 * swipeRefreshLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.obralix.weather.R;
import com.obralix.weather.ui.airquality.daily.AirQualityDailyView;
import com.obralix.weather.ui.airquality.hourly.AirQualityHourlyView;
import com.obralix.weather.ui.custom.AirQualityOverviewView;

public final class FragmentAirQualityDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /** The same view as swipeRefreshLayout, under the name the data observer reads. */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvFocusTarget;
    @NonNull
    public final AirQualityOverviewView airQualityOverview;
    @NonNull
    public final RecyclerView rvMenu;
    @NonNull
    public final TextView tvMenuTitle;
    @NonNull
    public final TextView tvRecommendation;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvSelectedDate;
    @NonNull
    public final BarChart chart;
    @NonNull
    public final TextView headerHourly;
    @NonNull
    public final AirQualityHourlyView rvHourlyAqi;
    @NonNull
    public final TextView headerDaily;
    @NonNull
    public final AirQualityDailyView rvDailyAqi;

    /**
     * Lookups run in field order, so with several views missing the error names the earliest; no
     * field is left null, since a failure throws before the object is returned.
     */
    private FragmentAirQualityDetailBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.swipeRefreshLayout = find(rootView, R.id.swipe_refresh_layout);
        this.swipeRefresh = swipeRefreshLayout;
        this.scrollView = find(rootView, R.id.scroll_view);
        this.tvFocusTarget = find(rootView, R.id.tv_focus_target);
        this.airQualityOverview = find(rootView, R.id.air_quality_overview);
        this.rvMenu = find(rootView, R.id.rv_menu);
        this.tvMenuTitle = find(rootView, R.id.tv_menu_title);
        this.tvRecommendation = find(rootView, R.id.tv_recommendation);
        this.tabLayout = find(rootView, R.id.tab_layout);
        this.tvSelectedDate = find(rootView, R.id.tv_selected_date);
        this.chart = find(rootView, R.id.chart);
        this.headerHourly = find(rootView, R.id.header_hourly);
        this.rvHourlyAqi = find(rootView, R.id.rv_hourly_aqi);
        this.headerDaily = find(rootView, R.id.header_daily);
        this.rvDailyAqi = find(rootView, R.id.rv_daily_aqi);
    }

    /**
     * The result type is inferred from the field being assigned; a view whose class differs from
     * that field fails with ClassCastException at the assignment in the constructor, not inside
     * find.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the full resource name of the id, its package, type and entry
            // name, such as entry chart for R.id.chart.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout_ attributes are not turned into LayoutParams.
     */
    @NonNull
    public static FragmentAirQualityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAirQualityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, parent must be non-null; the root gets the parent's
        // LayoutParams from inflation and is then added with addView.
        View root = inflater.inflate(R.layout.fragment_air_quality_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAirQualityDetailBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout, before any child is looked
        // up.
        return new FragmentAirQualityDetailBinding((LinearLayout) rootView);
    }
}
