/*
 * Binds the fields of NowFragment to views found by id in an inflated layout, and routes clicks on
 * nine of those views to methods of the fragment. The constructor does all lookups and listener
 * setup in one pass over `source`, and unbind later reverses it. Between the two calls the binding
 * holds the fragment and the nine clickable views, and that is the only state the two share. The
 * constructor must run once before unbind, and unbind may run only once: a second call throws,
 * because the fragment reference has already been cleared.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.wftab.weather.forecast.R;

/**
 * Implements the Butter Knife Unbinder contract, so the fragment can keep this object and call
 * unbind when its views are torn down.
 */
public class NowFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: it is non-null from construction until unbind, and unbind treats
     * null as "already cleared".
     */
    private NowFragment fragment;
    /**
     * This field and the eight View fields below hold only the views that get click listeners, so
     * unbind can detach each one without searching the hierarchy again.
     */
    private View lnlDetailCurrentlyView;
    private View rllLockScreenView;
    private View ivGiftHomeView;
    private View ivWarningAutoStartManagerView;
    private View ivRateView;
    private View radarOverlayView;
    private View radarAddressButtonView;
    private View ivShareHomeView;
    private View tvDetailWeatherDetailView;

    /**
     * Every id looked up here must exist in `source`, and each must have the expected type. Butter
     * Knife's findRequiredView throws IllegalStateException, naming the field from the description
     * string, when an id is missing, and castView throws when the type is wrong. Either failure
     * aborts the constructor partway, after the earlier fragment fields have already been
     * assigned.
     */
    public NowFragment_ViewBinding(NowFragment fragment, View source) {
        this.fragment = fragment;

        // Field names and layout ids often differ, as with nestedScrollView, which is bound to
        // scrollWeather. The id decides which view lands in the field, so renaming an id in the
        // layout means changing it here as well.
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.IdResources.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.tvDate = Utils.findRequiredViewAsType(source, R.IdResources.tvDate, "field 'tvDate'", TextView.class);
        fragment.tvHour = Utils.findRequiredViewAsType(source, R.IdResources.tvHour, "field 'tvHour'", TextView.class);
        fragment.tvSummary = Utils.findRequiredViewAsType(source, R.IdResources.tvSummary, "field 'tvSummary'", TextView.class);
        // The lookup and the cast are split here because one view serves both a field and a click
        // handler. The description names both, so an error message shows which binding failed.
        View lnlDetailCurrentlyView = Utils.findRequiredView(source, R.IdResources.ll_detail_currently, "field 'lnlDetailCurrently' and method 'onClickWeatherDetailCurrent'");
        fragment.lnlDetailCurrently = Utils.castView(lnlDetailCurrentlyView, R.IdResources.ll_detail_currently, "field 'lnlDetailCurrently'", LinearLayout.class);
        // The view is kept in its untyped form, since unbind only needs setOnClickListener, which
        // every View has.
        this.lnlDetailCurrentlyView = lnlDetailCurrentlyView;

        // The anonymous listener captures the constructor's `fragment` parameter, not
        // this.fragment, so clearing the field in unbind does not cut this link. Removing the
        // listener in unbind is what stops clicks from reaching the fragment. Butter Knife's
        // debouncing listener drops further clicks until it re-enables itself on the main thread,
        // so a double tap calls the handler once.
        lnlDetailCurrentlyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickWeatherDetailCurrent();
            }
        });

        // These lookups only assign fields and attach no listeners, so unbind needs to null them
        // on the fragment but has nothing to detach.
        fragment.tvHumidityHome = Utils.findRequiredViewAsType(source, R.IdResources.tvHumidity, "field 'tvHumidityHome'", TextView.class);
        fragment.tvPrecipitationHome = Utils.findRequiredViewAsType(source, R.IdResources.tvPrecipitation, "field 'tvPrecipitationHome'", TextView.class);
        fragment.tvWindchillHome = Utils.findRequiredViewAsType(source, R.IdResources.tvWillHome, "field 'tvWindchillHome'", TextView.class);
        fragment.tvSunriseHome = Utils.findRequiredViewAsType(source, R.IdResources.tvSunrise, "field 'tvSunriseHome'", TextView.class);
        fragment.tvDewPointHome = Utils.findRequiredViewAsType(source, R.IdResources.tvDewPoint, "field 'tvDewPointHome'", TextView.class);
        fragment.tvCloudCoverHome = Utils.findRequiredViewAsType(source, R.IdResources.tvCloudCover, "field 'tvCloudCoverHome'", TextView.class);
        fragment.tvUVIndexHome = Utils.findRequiredViewAsType(source, R.IdResources.tv_uv_index, "field 'tvUVIndexHome'", TextView.class);
        fragment.tvPressureHome = Utils.findRequiredViewAsType(source, R.IdResources.tvPressure, "field 'tvPressureHome'", TextView.class);
        fragment.tvSunsetHome = Utils.findRequiredViewAsType(source, R.IdResources.tvSunset, "field 'tvSunsetHome'", TextView.class);
        fragment.tvChanceOfRainHome = Utils.findRequiredViewAsType(source, R.IdResources.tv_chance_of_rain, "field 'tvChanceOfRainHome'", TextView.class);
        fragment.tvMoonPhasesHome = Utils.findRequiredViewAsType(source, R.IdResources.tv_moon_phases, "field 'tvMoonPhasesHome'", TextView.class);
        fragment.tvHourType = Utils.findRequiredViewAsType(source, R.IdResources.tvHourType, "field 'tvHourType'", TextView.class);
        fragment.tvTemperature = Utils.findRequiredViewAsType(source, R.IdResources.tvTemperature, "field 'tvTemperature'", TextView.class);
        fragment.tvTypeTemperature = Utils.findRequiredViewAsType(source, R.IdResources.tvTypeTemperature, "field 'tvTypeTemperature'", TextView.class);
        fragment.tvMaxTemperature = Utils.findRequiredViewAsType(source, R.IdResources.tvMaxTemperature, "field 'tvMaxTemperature'", TextView.class);
        fragment.tvMinTemperature = Utils.findRequiredViewAsType(source, R.IdResources.tvMinTemperature, "field 'tvMinTemperature'", TextView.class);
        fragment.tvWindSpeed = Utils.findRequiredViewAsType(source, R.IdResources.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
        fragment.tvWind = Utils.findRequiredViewAsType(source, R.IdResources.tvWind, "field 'tvWind'", TextView.class);
        fragment.ivWeatherHome = Utils.findRequiredViewAsType(source, R.IdResources.ivWeatherHome, "field 'ivWeatherHome'", ImageView.class);
        fragment.ivMoonPhasesHome = Utils.findRequiredViewAsType(source, R.IdResources.iv_moon_phases, "field 'ivMoonPhasesHome'", ImageView.class);
        fragment.ivPrecipType = Utils.findRequiredViewAsType(source, R.IdResources.ivPrecipType, "field 'ivPrecipType'", ImageView.class);
        fragment.nestedScrollView = Utils.findRequiredViewAsType(source, R.IdResources.scrollWeather, "field 'nestedScrollView'", NestedScrollView.class);
        fragment.rvHourly = Utils.findRequiredViewAsType(source, R.IdResources.rvHour, "field 'rvHourly'", RecyclerView.class);
        fragment.rvDaily = Utils.findRequiredViewAsType(source, R.IdResources.rvDay, "field 'rvDaily'", RecyclerView.class);
        fragment.lineChart = Utils.findRequiredViewAsType(source, R.IdResources.line_chart_hourly, "field 'lineChart'", LineChart.class);
        fragment.rvChartDaily = Utils.findRequiredViewAsType(source, R.IdResources.rvChartDaily, "field 'rvChartDaily'", RecyclerView.class);
        // The web view, the image view and the progress bar in the radar group are each required.
        // A layout that leaves any of them out fails at the lookup, even if the fragment never
        // shows the radar.
        fragment.wvRadarMap = Utils.findRequiredViewAsType(source, R.IdResources.web_radar_address, "field 'wvRadarMap'", WebView.class);
        fragment.ivFakeRadarMap = Utils.findRequiredViewAsType(source, R.IdResources.iv_fake_radar_map, "field 'ivFakeRadarMap'", ImageView.class);
        fragment.progressBarLoadRadarMap = Utils.findRequiredViewAsType(source, R.IdResources.progress_bar_radar, "field 'progressBarLoadRadarMap'", ProgressBar.class);
        fragment.ivLockScreen = Utils.findRequiredViewAsType(source, R.IdResources.iv_lock_home, "field 'ivLockScreen'", ImageView.class);
        // Unlike the other clickable views, this one is not passed through castView. The fragment
        // field receives the plain View, so any view type under this id is accepted.
        View rllLockScreenView = Utils.findRequiredView(source, R.IdResources.rll_lock_screen, "field 'rllLockScreen' and method 'onClickLockScreen'");
        fragment.rllLockScreen = rllLockScreenView;
        this.rllLockScreenView = rllLockScreenView;

        rllLockScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickLockScreen();
            }
        });

        // Same find, cast, keep and listen sequence as the detail row above. Each of the four
        // clickable views that also back a fragment field repeats this pattern.
        View ivGiftHomeView = Utils.findRequiredView(source, R.IdResources.iv_gift_home, "field 'ivGiftHome' and method 'onClickGift'");
        fragment.ivGiftHome = Utils.castView(ivGiftHomeView, R.IdResources.iv_gift_home, "field 'ivGiftHome'", ImageView.class);
        this.ivGiftHomeView = ivGiftHomeView;

        ivGiftHomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickGift();
            }
        });

        View ivWarningAutoStartManagerView = Utils.findRequiredView(source, R.IdResources.iv_warning_auto_start_manager, "field 'ivWarningAutoStartManager' and method 'showDialogAutoStartManager'");
        // The cast here targets AppCompatImageView rather than ImageView. A plain ImageView under
        // this id therefore makes castView throw.
        fragment.ivWarningAutoStartManager = Utils.castView(ivWarningAutoStartManagerView, R.IdResources.iv_warning_auto_start_manager, "field 'ivWarningAutoStartManager'", AppCompatImageView.class);
        this.ivWarningAutoStartManagerView = ivWarningAutoStartManagerView;

        ivWarningAutoStartManagerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.showDialogAutoStartManager();
            }
        });

        // This field and lnlWeatherDetails further down are two separate lookups with different
        // ids, so each id has to exist on its own.
        fragment.lnlDetailWeather = Utils.findRequiredViewAsType(source, R.IdResources.ll_detail_weather_detail, "field 'lnlDetailWeather'", LinearLayout.class);
        View ivRateView = Utils.findRequiredView(source, R.IdResources.iv_rate_home, "field 'ivRate' and method 'onClickRate'");
        fragment.ivRate = Utils.castView(ivRateView, R.IdResources.iv_rate_home, "field 'ivRate'", ImageView.class);
        this.ivRateView = ivRateView;

        ivRateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickRate();
            }
        });

        fragment.hsvDaily = Utils.findRequiredViewAsType(source, R.IdResources.hsv_daily, "field 'hsvDaily'", HorizontalScrollView.class);
        fragment.hsvHourly = Utils.findRequiredViewAsType(source, R.IdResources.hoz_scroll_hourly, "field 'hsvHourly'", HorizontalScrollView.class);
        fragment.lnlCurrently = Utils.findRequiredViewAsType(source, R.IdResources.lnl_currently, "field 'lnlCurrently'", LinearLayout.class);
        fragment.rllHourly = Utils.findRequiredViewAsType(source, R.IdResources.rll_hour, "field 'rllHourly'", RelativeLayout.class);
        fragment.flRadar = Utils.findRequiredViewAsType(source, R.IdResources.fr_group_radar, "field 'flRadar'", FrameLayout.class);
        fragment.lnlWeatherDetails = Utils.findRequiredViewAsType(source, R.IdResources.lnl_details, "field 'lnlWeatherDetails'", LinearLayout.class);
        fragment.rllShare = Utils.findRequiredViewAsType(source, R.IdResources.rll_share, "field 'rllShare'", RelativeLayout.class);
        // Typed as ViewGroup, so any layout container under this id passes the cast.
        fragment.llLoadingData = Utils.findRequiredViewAsType(source, R.IdResources.ll_loading_data, "field 'llLoadingData'", ViewGroup.class);

        // This view and the next three are bound only for clicks. The fragment gets no field for
        // them, so the binding's own View field is the only reference unbind can use to detach the
        // listener.
        View radarOverlayView = Utils.findRequiredView(source, R.IdResources.tv_overlay_web_radar, "method 'showRadarScreen'");
        this.radarOverlayView = radarOverlayView;

        radarOverlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.showRadarScreen();
            }
        });

        // This is a second entry point to showRadarScreen. Tapping either the overlay or this
        // button runs the same fragment method.
        View radarAddressButtonView = Utils.findRequiredView(source, R.IdResources.btn_radar_address, "method 'showRadarScreen'");
        this.radarAddressButtonView = radarAddressButtonView;

        radarAddressButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.showRadarScreen();
            }
        });

        // Share is reached only through this listener. The rllShare field bound above receives no
        // click handler here.
        View ivShareHomeView = Utils.findRequiredView(source, R.IdResources.iv_share_home, "method 'onClickShare'");
        this.ivShareHomeView = ivShareHomeView;

        ivShareHomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickShare();
            }
        });

        // This click target is separate from the ll_detail_currently row, which calls
        // onClickWeatherDetailCurrent instead.
        View tvDetailWeatherDetailView = Utils.findRequiredView(source, R.IdResources.tv_detail_weather_detail, "method 'onClickWeatherDetail'");
        this.tvDetailWeatherDetailView = tvDetailWeatherDetailView;

        tvDetailWeatherDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickWeatherDetail();
            }
        });
    }

    @Override
    public void unbind() {
        NowFragment fragment = this.fragment;
        // A null reference means unbind has already run, and the binding rejects that second call
        // instead of silently doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");

        } else {


            // The binding's own reference is cleared before any other step, so any later call to
            // unbind takes the exception branch above.
            this.fragment = null;
            // Nulling these fields leaves the fragment with no references into the view hierarchy
            // it was bound to. Code in the fragment that touches these fields after unbind will
            // see null.
            fragment.swipeRefreshLayout = null;
            fragment.tvDate = null;
            fragment.tvHour = null;
            fragment.tvSummary = null;
            fragment.lnlDetailCurrently = null;
            fragment.tvHumidityHome = null;
            fragment.tvPrecipitationHome = null;
            fragment.tvWindchillHome = null;
            fragment.tvSunriseHome = null;
            fragment.tvDewPointHome = null;
            fragment.tvCloudCoverHome = null;
            fragment.tvUVIndexHome = null;
            fragment.tvPressureHome = null;
            fragment.tvSunsetHome = null;
            fragment.tvChanceOfRainHome = null;
            fragment.tvMoonPhasesHome = null;
            fragment.tvHourType = null;
            fragment.tvTemperature = null;
            fragment.tvTypeTemperature = null;
            fragment.tvMaxTemperature = null;
            fragment.tvMinTemperature = null;
            fragment.tvWindSpeed = null;
            fragment.tvWind = null;
            fragment.ivWeatherHome = null;
            fragment.ivMoonPhasesHome = null;
            fragment.ivPrecipType = null;
            fragment.nestedScrollView = null;
            fragment.rvHourly = null;
            fragment.rvDaily = null;
            fragment.lineChart = null;
            fragment.rvChartDaily = null;
            fragment.wvRadarMap = null;
            fragment.ivFakeRadarMap = null;
            fragment.progressBarLoadRadarMap = null;
            fragment.ivLockScreen = null;
            fragment.rllLockScreen = null;
            fragment.ivGiftHome = null;
            fragment.ivWarningAutoStartManager = null;
            fragment.lnlDetailWeather = null;
            fragment.ivRate = null;
            fragment.hsvDaily = null;
            fragment.hsvHourly = null;
            fragment.lnlCurrently = null;
            fragment.rllHourly = null;
            fragment.flRadar = null;
            fragment.lnlWeatherDetails = null;
            fragment.rllShare = null;
            fragment.llLoadingData = null;
            // Removing each listener severs the view-to-fragment link that the anonymous listeners
            // hold, so a stale view can no longer call into a fragment whose fields are now null.
            // Clearing the binding's own reference afterwards drops its last hold on the view.
            this.lnlDetailCurrentlyView.setOnClickListener(null);
            this.lnlDetailCurrentlyView = null;
            this.rllLockScreenView.setOnClickListener(null);
            this.rllLockScreenView = null;
            this.ivGiftHomeView.setOnClickListener(null);
            this.ivGiftHomeView = null;
            this.ivWarningAutoStartManagerView.setOnClickListener(null);
            this.ivWarningAutoStartManagerView = null;
            this.ivRateView.setOnClickListener(null);
            this.ivRateView = null;
            this.radarOverlayView.setOnClickListener(null);
            this.radarOverlayView = null;
            this.radarAddressButtonView.setOnClickListener(null);
            this.radarAddressButtonView = null;
            this.ivShareHomeView.setOnClickListener(null);
            this.ivShareHomeView = null;
            // This is the last of the nine clickable views. Adding a new clickable binding in the
            // constructor needs a matching detach-and-null pair here.
            this.tvDetailWeatherDetailView.setOnClickListener(null);
            this.tvDetailWeatherDetailView = null;
        }
    }
}
