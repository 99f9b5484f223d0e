/*
 * Shows the weather for one address: current conditions, an hourly temperature line chart,
 * horizontal hourly, daily and daily-chart lists, a radar web view and two detail panels. It is
 * the view for NowPresenterImpl, chosen in getPresenterClass. The presenter pushes data in through
 * the show and set methods, while taps and pull-to-refresh go back to it through getPresenter().
 * showLoading hides the swipe layout and fades the sections out, and showChart is the call that
 * hides the loading view and fades them back in. The radar is loaded only when AppConfig.isPremium
 * is false and is released in onDestroyView.
 */
package com.gartevia.weatherforecast3.ui.home.tabnow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.gartevia.weatherforecast3.models.BarChartItem;
import com.gartevia.weatherforecast3.ui.home.hourly.HourlyByTimeFragment;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.ChartDailyAdapter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.WeatherDailyAdapter;
import com.gartevia.weatherforecast3.ui.home.tabnow.adapter.WeatherHourlyAdapter;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.Currently;
import com.obralix.norterio.models.weather.DataDay;
import com.obralix.norterio.models.weather.DataHour;
import com.wftab.weather.forecast.R;

import d9.AppConfig;
import e9.ChartValueFormatter;
import ea.NowPresenter;
import eb.AppEvent;
import eb.AppEventWrapper;
import g3.j_2;
import g3.k_2;
import org.greenrobot.eventbus.EventBus;
import i9.AppSettings;
import logging.AppLogger;
import kb.NetworkUtils;
import m9.BaseRecyclerAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import s9.NavigationPresenter;
import s9.RefreshableFragment;
import ta.ColorUtils;
import ta.DateUtils;
import ta.DialogUtils;
import ta.FragmentUtils;
import ta.ImageUtils2;
import ta.ScreenUtils;
import ua.ShareUtils;
import x9.MainModule;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own refresh listener, so a pull gesture arrives in onRefresh. It is also the item
 * click listener given only to the daily adapter, so only daily item taps reach onItemClick.
 */
public class NowFragment extends RefreshableFragment<NowPresenter> implements NowView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Its vertical scroll position decides whether pull-to-refresh is enabled; see
     * updateSwipeRefreshEnabled.
     */
    @BindView(R.id.scrollWeather)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rvDay)
    RecyclerView rvDaily;
    @BindView(R.id.ivWeatherHome)
    ImageView ivWeatherHome;
    @BindView(R.id.tvTypeTemperature)
    TextView tvTypeTemperature;
    @BindView(R.id.tvPrecipitation)
    TextView tvPrecipitationHome;
    @BindView(R.id.tvHourType)
    TextView tvHourType;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_moon_phases)
    TextView tvMoonPhasesHome;
    @BindView(R.id.lnl_details)
    LinearLayout lnlWeatherDetails;
    @BindView(R.id.hoz_scroll_hourly)
    HorizontalScrollView hsvHourly;
    @BindView(R.id.hsv_daily)
    HorizontalScrollView hsvDaily;
    @BindView(R.id.rvHour)
    RecyclerView rvHourly;
    @BindView(R.id.tvWind)
    TextView tvWind;
    @BindView(R.id.tvHumidity)
    TextView tvHumidityHome;
    @BindView(R.id.rvChartDaily)
    RecyclerView rvChartDaily;
    @BindView(R.id.tv_uv_index)
    TextView tvUVIndexHome;
    @BindView(R.id.tvPressure)
    TextView tvPressureHome;
    @BindView(R.id.tvSunrise)
    TextView tvSunriseHome;
    @BindView(R.id.tvSunset)
    TextView tvSunsetHome;
    @BindView(R.id.tvMinTemperature)
    TextView tvMinTemperature;
    @BindView(R.id.tvMaxTemperature)
    TextView tvMaxTemperature;
    @BindView(R.id.ll_detail_weather_detail)
    LinearLayout lnlDetailWeather;
    @BindView(R.id.ll_detail_currently)
    LinearLayout lnlDetailCurrently;
    @BindView(R.id.rll_share)
    RelativeLayout rllShare;
    @BindView(R.id.lnl_currently)
    LinearLayout lnlCurrently;
    @BindView(R.id.line_chart_hourly)
    LineChart lineChart;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvHour)
    TextView tvHour;
    @BindView(R.id.iv_lock_home)
    ImageView ivLockScreen;
    @BindView(R.id.fr_group_radar)
    FrameLayout flRadar;
    @BindView(R.id.iv_rate_home)
    ImageView ivRate;
    @BindView(R.id.iv_gift_home)
    ImageView ivGiftHome;
    @BindView(R.id.ivPrecipType)
    ImageView ivPrecipType;
    @BindView(R.id.tvDewPoint)
    TextView tvDewPointHome;
    @BindView(R.id.tvWillHome)
    TextView tvWindchillHome;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.iv_moon_phases)
    ImageView ivMoonPhasesHome;
    @BindView(R.id.tvCloudCover)
    TextView tvCloudCoverHome;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;
    @BindView(R.id.tvSummary)
    TextView tvSummary;
    @BindView(R.id.tv_chance_of_rain)
    TextView tvChanceOfRainHome;
    @BindView(R.id.progress_bar_radar)
    ProgressBar progressBarLoadRadarMap;
    @BindView(R.id.iv_fake_radar_map)
    ImageView ivFakeRadarMap;
    @BindView(R.id.web_radar_address)
    WebView wvRadarMap;
    @BindView(R.id.rll_hour)
    RelativeLayout rllHourly;
    @BindView(R.id.rll_lock_screen)
    View rllLockScreen;
    /**
     * Shown by showLoading and hidden again only in showChart, so it stays visible until a
     * non-empty chart arrives.
     */
    @BindView(R.id.ll_loading_data)
    ViewGroup llLoadingData;
    @BindView(R.id.iv_warning_auto_start_manager)
    AppCompatImageView ivWarningAutoStartManager;

    /**
     * Stays 0 until setAddress receives a non-null address; it is the id passed to
     * openRadarDelayed when the radar is opened.
     */
    private long addressId;

    // Adapters
    private WeatherDailyAdapter dailyAdapter;
    /**
     * All three adapters are created with empty lists in initAdapters, which must run before
     * setupViews attaches them to their RecyclerViews.
     */
    private WeatherHourlyAdapter hourlyAdapter;
    private ChartDailyAdapter chartAdapter;

    // Width in dp of one hourly item on large layouts
    public static int hourItemWidth = 70;

    /**
     * The layout inflated for this fragment, whose view ids are the ones bound by the fields
     * above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_now;
    }

    /**
     * The presenter type created for this fragment; getPresenter() returns that instance or null.
     */
    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return NowPresenterImpl.class;
    }

    /**
     * The null guard lets the presenter call this after the bound views are gone without a crash.
     */
    @Override
    public void setLockScreenIcon(boolean isLock) {
        if (ivLockScreen == null) return;
        if (isLock) {
            ivLockScreen.setImageResource(R.drawable.ic_lock_home);
        } else {
            ivLockScreen.setImageResource(R.drawable.ic_unlock_home);
        }
    }

    @Override
    public void setLockScreenVisible(boolean visible) {
        rllLockScreen.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it as given.
     */
    @Override
    public void setAutoStartWarningVisibility(int visibility) {
        ivWarningAutoStartManager.setVisibility(visibility);
    }

    @OnClick(R.id.iv_rate_home)
    void onClickRate() {
        ImageUtils2.rateApp(getActivity());
    }

    @OnClick(R.id.rll_share)
    void onClickShare() {
        ShareUtils.shareApp(getActivity());
    }

    /**
     * Does nothing when the fragment is detached; otherwise it shows an HourlyByTimeFragment for
     * the given time and day in R.id.fragment_container.
     */
    @Override
    public void openHourlyByTime(Long dateTime, DataDay dataDay) {
        if (getActivity() != null) {
            Fragment nextFragment = HourlyByTimeFragment.newInstance(dateTime, dataDay);
            FragmentUtils.showFragment(nextFragment, true,
                    getActivity().getSupportFragmentManager(), R.id.fragment_container);
        }
    }

    /**
     * The presenter handles the tap; this fragment only changes the icon when the presenter later
     * calls setLockScreenIcon.
     */
    @OnClick(R.id.rll_lock_screen)
    void onClickLockScreen() {
        if (getPresenter() != null) {
            getPresenter().onLockScreenClicked();
        }
    }

    /**
     * Bound to two view ids. Without a network it shows a toast and stops; with one, it opens the
     * radar only when the host is MainActivity, passing addressId (0 before any address is set).
     */
    @OnClick({R.id.ibRadar, R.id.rll_radar})
    public void showRadarScreen() {
        if (!NetworkUtils.isNetworkAvailable(getBaseActivity())) {
            NetworkUtils.showToast(getBaseActivity(), getString(R.string.network_not_found));
            return;
        }
        if (getBaseActivity() instanceof MainActivity) {
            ((MainActivity) getBaseActivity()).openRadarDelayed(addressId);
        }
    }

    /**
     * Whatever button the dialog reports, its callback hides the warning icon, because
     * hideAutoStartWarning ignores both of its arguments.
     */
    @OnClick(R.id.rll_warning_auto_start_manager)
    void showDialogAutoStartManager() {
        DialogUtils.showAutoStartDialog(getBaseActivity(), (dialog, which) -> hideAutoStartWarning(dialog, which));
    }

    /**
     * Acts only when no network is available, and then opens the Wi-Fi settings through
     * checkNetworkSettings; with a network the tap does nothing here.
     */
    @OnClick(R.id.iv_gift_home)
    void onClickGift() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            checkNetworkSettings();
        }
    }

    @OnClick(R.id.ll_detail_currently)
    void onClickWeatherDetailCurrent() {
        if (getPresenter() != null) {
            getPresenter().onCurrentDetailClicked();
        }
    }

    @OnClick(R.id.rll_show_weather_details)
    void onClickWeatherDetail() {
        if (getPresenter() != null) {
            getPresenter().onWeatherDetailClicked();
        }
    }

    /**
     * Takes no arguments; the address arrives later through setAddress.
     */
    public static NowFragment newInstance() {
        return new NowFragment();
    }

    /**
     * hourItemWidth is static, so each new NowFragment overwrites it for every instance: 50 when
     * ScreenUtils reports a width above 1080, otherwise 65. The initializer value of 70 therefore
     * applies only before the first onCreate, and showHourly reads the value on large layouts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && ScreenUtils.getScreenWidth(getActivity()) > 1080) {
            hourItemWidth = 50;
        } else {
            hourItemWidth = 65;
        }
    }

    /**
     * Posts HOME_SCREEN_READY on the default EventBus once the base class has finished its own
     * view setup, so subscribers learn that the home screen view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().post(new AppEventWrapper(AppEvent.HOME_SCREEN_READY));
    }

    /**
     * Only the daily adapter receives this fragment as its click listener; hourly and chart items
     * produce no callbacks here.
     */
    @Override
    public void initAdapters(View view) {
        dailyAdapter = new WeatherDailyAdapter(getActivity(), new ArrayList<>(), this);
        hourlyAdapter = new WeatherHourlyAdapter(getActivity(), new ArrayList<>());
        chartAdapter = new ChartDailyAdapter(getActivity(), new ArrayList<>());
    }

    /**
     * Returns early when the fragment is detached. The three horizontal lists each get their own
     * LinearLayoutManager, since a layout manager can serve only one RecyclerView.
     */
    @Override
    public void setupViews() {
        if (null == getActivity()) return;
        ivGiftHome.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_strip);
        nestedScrollView.scrollTo(0, 0);
        // Runs on every layout pass of the scroll view, so refresh is enabled or disabled again as
        // the content changes.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateSwipeRefreshEnabled);
        // Hourly recycler view
        LinearLayoutManager hourlyLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvHourly.setLayoutManager(hourlyLayoutManager);
        rvHourly.setItemAnimator(new DefaultItemAnimator());
        rvHourly.setAdapter(hourlyAdapter);
        // Daily recycler view
        LinearLayoutManager dailyLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvDaily.setLayoutManager(dailyLayoutManager);
        rvDaily.setItemAnimator(new DefaultItemAnimator());
        rvDaily.setAdapter(dailyAdapter);
        // Chart Daily recycler view
        LinearLayoutManager chartDailyLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvChartDaily.setLayoutManager(chartDailyLayoutManager);
        rvChartDaily.setItemAnimator(new DefaultItemAnimator());
        rvChartDaily.setAdapter(chartAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The chart list is given 56 dp of minimum width per item on API 24 and above, the
            // same rule that showChartDaily applies when data arrives.
            rvChartDaily.setMinimumWidth(chartAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 56));
        }
        hideRateIcon();
    }

    /**
     * Pull-to-refresh is enabled only while the scroll view sits at the very top (scrollY 0), so a
     * downward drag inside scrolled content scrolls it instead of refreshing.
     */
    private void updateSwipeRefreshEnabled() {
        if (nestedScrollView != null && swipeRefreshLayout != null) {
            if (nestedScrollView.getScrollY() == 0) {
                swipeRefreshLayout.setEnabled(true);// enable refresh
            } else {
                swipeRefreshLayout.setEnabled(false);// disable refresh
            }
        }
    }

    /**
     * pos is the adapter position of the tapped daily item, passed on unchanged.
     */
    @Override
    public void onItemClick(View view, int pos) {
        if (getPresenter() != null) {
            getPresenter().onDailyItemClicked(pos);
        }
    }

    /**
     * Both views must be bound, otherwise neither text is set.
     */
    @Override
    public void setHourAndType(String hour, String type) {
        if (tvHour != null && tvHourType != null) {
            tvHour.setText(hour);
            tvHourType.setText(type);
        }
    }

    /**
     * The time zone offset goes to the hourly adapter even when currently or dataDay is null, but
     * the text fields are filled only when both are present. Either way the detail panels are
     * re-checked afterward.
     */
    @Override
    public void showCurrently(Currently currently, DataDay dataDay, int timeZoneOffset) {
        if (getActivity() == null) return;
        hourlyAdapter.setTimeZoneOffset(timeZoneOffset);
        if (currently != null && dataDay != null) {
            tvSummary.setText(ImageUtils2.translateSummary(currently.getSummary(), getActivity()));
            tvTemperature.setText(ImageUtils2.formatTemperature(currently.getTemperature()));
            tvMinTemperature.setText(ImageUtils2.formatTemperature(dataDay.getTemperatureMin()));
            tvMaxTemperature.setText(ImageUtils2.formatTemperature(dataDay.getTemperatureMax()));
            tvTypeTemperature.setText(AppSettings.getInstance().isFahrenheit() ? "F" : "C");
            ivWeatherHome.setImageResource(ImageUtils2.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            // Cloud cover is a fraction; 0.634 × 100 = 63.4, which rounds to "63%". Humidity on
            // the next line uses the same rule.
            tvCloudCoverHome.setText(Math.round(currently.getCloudCover() * 100.0F) + "%");
            tvHumidityHome.setText(Math.round(currently.getHumidity() * 100.0) + "%");
            tvMoonPhasesHome.setText(ImageUtils2.getMoonPhaseText(dataDay.getMoonPhase(), getActivity()));
            ivMoonPhasesHome.setImageResource(ImageUtils2.getMoonPhaseIcon(dataDay.getMoonPhase()));
            tvDewPointHome.setText(ImageUtils2.formatDewPoint(currently.getDewPoint()));
            tvWindchillHome.setText(ImageUtils2.formatWindChill(currently.getApparentTemperature()));
            tvWind.setText(ImageUtils2.getWindDirection(currently.getWindBearing(), getActivity()));
            tvWindSpeed.setText(ImageUtils2.formatWindSpeed(getActivity(), currently.getWindSpeed()));
            // The pattern "#0.######" keeps at least one integer digit and up to six fraction
            // digits and drops trailing zeros, so 0.0254 formats as "0.0254" and 2.0 as "2".
            tvPrecipitationHome.setText(ImageUtils2.formatPrecipitation(getActivity(), currently.getPrecipIntensity(), new DecimalFormat("#0.######")));
            ivPrecipType.setImageResource(ImageUtils2.getWeatherIcon(currently.getIcon(), currently.getSummary()));
            tvPressureHome.setText(ImageUtils2.formatPressure(getActivity(), currently.getPressure()));
        }

        // Posted so that the visibility check runs after the current message has finished and
        // reads the text just set.
        new Handler().post(() -> updateDetailCurrentVisibility());

        // Hides the weather detail panel, then posts a check that shows it again if any of its
        // fields has text.
        resetWeatherDetails();
    }

    /**
     * Changes nothing if any of the six views is unbound. The radar frame follows the given
     * visibility only when AppConfig.isPremium is false; otherwise it is always forced to GONE.
     */
    @Override
    public void setContentVisibility(int visibility) {
        if (lnlCurrently == null || rllHourly == null || flRadar == null || lnlWeatherDetails == null || rllShare == null || hsvDaily == null)
            return;
        lnlCurrently.setVisibility(visibility);
        rllHourly.setVisibility(visibility);
        if (!AppConfig.isPremium) {
            flRadar.setVisibility(visibility);
        } else {
            flRadar.setVisibility(View.GONE);
        }
        lnlWeatherDetails.setVisibility(visibility);
        rllShare.setVisibility(visibility);
        hsvDaily.setVisibility(visibility);
    }

    /**
     * The rate icon is hidden only when MainModule.hideRate is set; otherwise it keeps its layout
     * visibility.
     */
    private void hideRateIcon() {
        if (MainModule.hideRate) {
            ivRate.setVisibility(View.GONE);
        }
    }

    /**
     * The text comes from DateUtils.formatDate with the offset alone; currently and timeZoneName
     * are not read.
     */
    @Override
    public void showDate(Currently currently, int timeZoneOffset, String timeZoneName) {
        if (tvDate != null)
            tvDate.setText(DateUtils.formatDate(getBaseActivity(), timeZoneOffset));
    }

    /**
     * Has no null guards, so it needs the views to be bound. INVISIBLE keeps the swipe layout's
     * space, so the page does not reflow when it returns in showChart.
     */
    @Override
    public void showLoading() {
        llLoadingData.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.INVISIBLE);
        animateSections(false);
    }

    /**
     * Each section fades after a delay that grows with its order. When showing, the delays are
     * 150, 300, 450, 600 and 750; when hiding they are 1 to 5, so the sections disappear almost
     * together. Only lnlCurrently is null-checked before all five views are used.
     */
    private void animateSections(boolean show) {
        if (lnlCurrently != null) {
            long delayToStartSection = show ? 150 : 1;
            ImageUtils2.fadeView(lnlCurrently, show, delayToStartSection);
            ImageUtils2.fadeView(rllHourly, show, 2 * delayToStartSection);
            ImageUtils2.fadeView(hsvDaily, show, 3 * delayToStartSection);
            ImageUtils2.fadeView(flRadar, show, 4 * delayToStartSection);
            ImageUtils2.fadeView(lnlWeatherDetails, show, 5 * delayToStartSection);
        }
    }

    /**
     * On API 24 and above the hourly list's minimum width is the item count times one item width.
     * On large layouts the width is hourItemWidth dp, otherwise 50 dp, so 24 hours on a normal
     * layout gives a minimum of 24 × 50 = 1200 dp.
     */
    @Override
    public void showHourly(List<DataHour> listData) {
        if (getActivity() == null) return;
        if (hourlyAdapter != null && rvHourly != null) {
            hourlyAdapter.setData(listData);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (AppSettings.getInstance().isLargeLayout()) {
                    rvHourly.setMinimumWidth(hourlyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), hourItemWidth));
                } else {
                    rvHourly.setMinimumWidth(hourlyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 50));
                }
            }
        }
    }

    /**
     * The minimum width is 56 dp per day on API 24 and above; for example, 7 days gives 392 dp
     * inside the horizontal scroll view.
     */
    @Override
    public void showDaily(List<DataDay> listData) {
        if (getActivity() == null) return;
        if (dailyAdapter != null && rvDaily != null) {
            dailyAdapter.setData(listData);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvDaily.setMinimumWidth(dailyAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 56));
            }
        }
    }

    /**
     * Uses the same 56 dp per item sizing as the daily list, applied after the new data is set so
     * that getItemCount reflects it.
     */
    @Override
    public void showChartDaily(List<BarChartItem> listData) {
        if (getActivity() == null) return;
        if (chartAdapter != null && rvChartDaily != null) {
            chartAdapter.setData(listData);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                rvChartDaily.setMinimumWidth(chartAdapter.getItemCount() * NetworkUtils.dpToPx(getActivity(), 56));
            }
        }
    }

    /**
     * Both views must be bound; if either is missing, neither time is set.
     */
    @Override
    public void setSunTimes(String sunrise, String sunset) {
        if (tvSunriseHome == null || tvSunsetHome == null) return;
        tvSunriseHome.setText(sunrise);
        tvSunsetHome.setText(sunset);
    }

    @Override
    public void setChanceOfRain(String chanceOfRain) {
        if (tvChanceOfRainHome != null) {
            tvChanceOfRainHome.setText(chanceOfRain);
        }
    }

    @Override
    public void setUvIndex(String uvIndex) {
        if (tvUVIndexHome != null) {
            tvUVIndexHome.setText(uvIndex);
        }
    }

    /**
     * Each adapter that exists receives the offset; one created later by initAdapters starts
     * without it.
     */
    @Override
    public void setTimeZoneOffset(int timeZoneOffset) {
        if (hourlyAdapter != null) {
            hourlyAdapter.setTimeZoneOffset(timeZoneOffset);
        }
        if (dailyAdapter != null) {
            dailyAdapter.setTimeZoneOffset(timeZoneOffset);
        }
    }

    /**
     * When AppConfig.isPremium is false, the value named latLng is handed to loadRadarMap and
     * loaded as the web view's URL. The load is posted to the handler rather than run inside the
     * presenter's call.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void loadRadarUrl(String latLng, NowPresenterImpl.WebChromeCallback webChromeCallback, NowPresenterImpl.WebViewCallback webViewCallback) {
        if (!AppConfig.isPremium) {
            new Handler().post(() -> loadRadarMap(latLng, webChromeCallback, webViewCallback));
        }
    }

    /**
     * Gives the presenter direct access to the bound radar WebView.
     */
    @Override
    public WebView getRadarWebView() {
        return wvRadarMap;
    }

    @Override
    public void setRadarProgressVisibility(int visibility) {
        if (progressBarLoadRadarMap != null) {
            progressBarLoadRadarMap.setVisibility(visibility);
        }
    }

    @Override
    public void setFakeRadarVisibility(int visibility) {
        if (ivFakeRadarMap != null)
            ivFakeRadarMap.setVisibility(visibility);
    }

    /**
     * Stops when isNetworkUnavailable returns true. It applies JavaScript, DOM storage, zoom and
     * the mixed-content mode, uses a hardware layer and clears the cache, then shows the
     * placeholder radar image before starting the load. The presenter's callbacks are attached
     * after loadUrl is called.
     */
    private void loadRadarMap(String url, NowPresenterImpl.WebChromeCallback webChromeCallback, NowPresenterImpl.WebViewCallback webViewCallback) {
        if (isNetworkUnavailable()) return;
        if (wvRadarMap != null) {
            if (wvRadarMap.getSettings() != null) {
                wvRadarMap.getSettings().setJavaScriptEnabled(true);
                wvRadarMap.getSettings().setDomStorageEnabled(true);
                wvRadarMap.getSettings().setSupportZoom(true);
                wvRadarMap.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            wvRadarMap.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            wvRadarMap.clearCache(true);
            ivFakeRadarMap.setVisibility(View.VISIBLE);
            wvRadarMap.loadUrl(url);
            wvRadarMap.setWebChromeClient(webChromeCallback);
            wvRadarMap.setWebViewClient(webViewCallback);
        }
    }

    /**
     * Blanks the page, pauses and then destroys the WebView. Any exception is logged instead of
     * thrown, so onDestroyView still reaches super. After destroy the view cannot load a page
     * again.
     */
    @Override
    public void releaseRadarMap() {
        // release resource
        if (wvRadarMap != null) {
            try {
                wvRadarMap.clearCache(true);
                wvRadarMap.loadUrl("about:blank");
                wvRadarMap.onPause();
                wvRadarMap.removeAllViews();
                wvRadarMap.destroyDrawingCache();
                wvRadarMap.pauseTimers();
                wvRadarMap.destroy();
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Sorts a copy so the caller's list keeps its hourly order. The largest value plus 2 and the
     * smallest minus 5 are passed to the axis: for [18, 25, 21], sorted to [18, 21, 25], that
     * gives 27 and 13. An empty list passes nothing.
     */
    private void setAxisRange(List<Integer> temperatures, f3.i_2 leftAxis) {
        List<Integer> yVals = new ArrayList<>(temperatures);
        Collections.sort(yVals);
        if (!yVals.isEmpty()) {
            float maxY = yVals.get(yVals.size() - 1) + 2;
            float minY = yVals.get(0) - 5;
            leftAxis.C(maxY);
            leftAxis.D(minY);
        }
    }

    /**
     * Builds one entry per temperature, with its index as x and the temperature as y. When the
     * chart has no data, or getData().e() is not positive, a new data set is built and styled with
     * the red strip color and the fade_white drawable. Otherwise the first set's values are
     * replaced and the chart is notified, then it is redrawn.
     */
    private void drawChart(List<Integer> temperatures) {
        if (getActivity() == null || lineChart == null) return;
        f3.i_2 _leftAxis = lineChart.getAxisLeft();
        // Calculate min/max for yAxis
        setAxisRange(temperatures, _leftAxis);
        _leftAxis.F(false);
        _leftAxis.E(false);
        _leftAxis.g(false);
        lineChart.getAxisRight().g(false);
        ArrayList<g3.i_2> chartValues = new ArrayList<>();
        for (int i = 0; i < temperatures.size(); i++) {
            chartValues.add(new g3.i_2(i, temperatures.get(i), null));
        }
        if (lineChart.getData() == null || ((j_2) lineChart.getData()).e() <= 0) {
            k_2 set = new k_2(chartValues, "");
            set.A0(false);
            set.x0(true);
            set.o0(ColorUtils.getColor(getActivity(), R.color.red_strip));
            set.z0(2.0f);
            set.q0(12f);
            set.p0(Color.WHITE);
            set.g0(new ChartValueFormatter());
            set.y0(ContextCompat.getDrawable(getActivity(), R.drawable.fade_white));
            ArrayList<k3.e_2> dataSets = new ArrayList<>();
            dataSets.add(set);
            j_2 data = new j_2(dataSets);
            data.r(false);
            lineChart.setData(data);
        } else {
            ((k_2) ((j_2) lineChart.getData()).d(0)).v0(chartValues);
            ((j_2) lineChart.getData()).q();
            lineChart.q();
        }
        lineChart.invalidate();
    }

    /**
     * An empty list returns at once and leaves the loading view showing. The margins are set
     * before drawing, and the content fade-in is posted to the swipe layout, so it runs after the
     * layout becomes visible.
     */
    @Override
    public void showChart(List<Integer> temperaturesHourly) {
        if (lineChart == null || temperaturesHourly.isEmpty()) return;
        updateChartMargins();
        lineChart.getDescription().g(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragDecelerationEnabled(false);
        drawChart(temperaturesHourly);
        lineChart.getLegend().g(false);
        f3.h_2 xAxis = lineChart.getXAxis();
        xAxis.F(false);
        xAxis.E(false);
        xAxis.h(0);
        lineChart.getXAxis().g(false);

        llLoadingData.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.post(() -> showContent());
    }

    /**
     * The cast requires the chart's parent to be a LinearLayout. Margins are 16 dp on each side on
     * large layouts and 7 dp otherwise.
     */
    private void updateChartMargins() {
        if (getActivity() == null) return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
        if (AppSettings.getInstance().isLargeLayout()) {
            layoutParams.leftMargin = NetworkUtils.dpToPx(getActivity(), 16);
            layoutParams.rightMargin = NetworkUtils.dpToPx(getActivity(), 16);
        } else {
            layoutParams.leftMargin = NetworkUtils.dpToPx(getActivity(), 7);
            layoutParams.rightMargin = NetworkUtils.dpToPx(getActivity(), 7);
        }
        lineChart.setLayoutParams(layoutParams);
    }

    /**
     * The spinner is switched off at once, so the gesture shows no progress of its own. The
     * refresh itself is left to the presenter.
     */
    @Override
    public void onRefresh() {
        if (swipeRefreshLayout != null && getPresenter() != null) {
            swipeRefreshLayout.setRefreshing(false);
            getPresenter().refreshData();
        }
    }

    /**
     * The two horizontal lists are reset only when both are bound.
     */
    @Override
    public void resetScroll() {
        if (nestedScrollView != null) {
            nestedScrollView.scrollTo(0, 0);
        }
        if (hsvDaily != null && hsvHourly != null) {
            hsvHourly.scrollTo(0, 0);
            hsvDaily.scrollTo(0, 0);
        }
    }

    /**
     * Only request code 1112 reaches the presenter; any other result is left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1112) {
            if (getPresenter() != null) {
                getPresenter().handleActivityResult();
            }
        }
    }

    /**
     * The hide takes effect now, while the re-show is posted, so the panel ends up visible only if
     * some detail text is present when the posted check runs.
     */
    private void resetWeatherDetails() {
        if (lnlDetailWeather != null) {
            lnlDetailWeather.setVisibility(View.GONE);
        }
        new Handler().post(() -> showDetailWeatherIfNeeded());
    }

    /**
     * Opens Wi-Fi settings only when there is no active or connected network. It is started from
     * the host activity with request code 110, while this fragment's onActivityResult acts only on
     * 1112.
     */
    private void checkNetworkSettings() {
        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) b3().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                getActivity().startActivityForResult(intent, 110);
            }
        }
    }

    /**
     * Fades all five sections in with the 150-step delays from animateSections.
     */
    private void showContent() {
        animateSections(true);
    }

    /**
     * Shows the panel if any of the eleven detail text views has text. It never hides it; hiding
     * is done only by resetWeatherDetails.
     */
    private void showDetailWeatherIfNeeded() {
        if (lnlDetailWeather == null) return;
        if (ImageUtils2.hasText(tvHumidityHome) || ImageUtils2.hasText(tvChanceOfRainHome)
                || ImageUtils2.hasText(tvMoonPhasesHome) || ImageUtils2.hasText(tvPrecipitationHome)
                || ImageUtils2.hasText(tvWindchillHome) || ImageUtils2.hasText(tvSunriseHome)
                || ImageUtils2.hasText(tvDewPointHome) || ImageUtils2.hasText(tvCloudCoverHome)
                || ImageUtils2.hasText(tvUVIndexHome) || ImageUtils2.hasText(tvPressureHome)
                || ImageUtils2.hasText(tvSunsetHome)) {
            lnlDetailWeather.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the weather panel, this one is switched both ways: visible if the summary, wind or
     * wind speed has text, otherwise GONE.
     */
    private void updateDetailCurrentVisibility() {
        if (lnlDetailCurrently != null) {
            if (ImageUtils2.hasText(tvSummary) || ImageUtils2.hasText(tvWind) || ImageUtils2.hasText(tvWindSpeed)) {
                lnlDetailCurrently.setVisibility(View.VISIBLE);
            } else {
                lnlDetailCurrently.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null address is ignored. addressId is stored even when no presenter exists yet, so the
     * radar button can still use it.
     */
    public void setAddress(Address address) {
        if (address != null) {
            addressId = address.getId();
            if (getPresenter() != null) {
                getPresenter().setAddress(address);
            }
        }
    }

    /**
     * Releases the radar before super, while the bound WebView is still reachable; on premium it
     * was never loaded, so it is skipped.
     */
    @Override
    public void onDestroyView() {
        if (!AppConfig.isPremium) releaseRadarMap();
        super.onDestroyView();
    }

    /**
     * Hides the warning icon whatever dialog and action are passed.
     */
    private void hideAutoStartWarning(MaterialDialog dialog, DialogAction which) {
        ivWarningAutoStartManager.setVisibility(View.GONE);
    }
}
