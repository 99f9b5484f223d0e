/*
 * Runs the main weather screen. onCreate sets the language flag, starts the news and image helpers
 * and configures the ad manager, then either shows a splash ad or hides the splash overlay and
 * passes the launch intent to the presenter. A tabbed view pager and a navigation drawer show the
 * selected address: choosing one moves the drawer, resets the pager to page 0 and, after a delay,
 * updates the title, background and pages. Results from child screens go to all fragments, then to
 * the presenter by request code, and some codes show a loaded interstitial. EventBus messages are
 * received between initPresenterAndState, which registers, and onDestroy, which unregisters.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import ads.InterstitialAd;
import ads.NativeAd;
import ads.PrivacyFormHelper;
import ads.SplashAd;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BarUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.models.eventbus.EventSettings;
import com.gartevia.weatherforecast3.models.eventbus.MessageEventSettings;
import com.gartevia.weatherforecast3.ui.customviews.NonSwipeViewPager;
import com.gartevia.weatherforecast3.ui.home.navigation.NavigationDrawerFragment;
import com.gartevia.weatherforecast3.ui.locations.manager.ManagerLocationsActivity;
import com.gartevia.weatherforecast3.ui.radar.RadarActivity;
import com.gartevia.weatherforecast3.ui.widget_guide.AppWidgetSettingActivity;
import com.gartevia.weatherforecast3.ui.widget_guide.AppWidgetsGuideActivity;
import com.obralix.norterio.models.Address;
import com.wftab.weather.forecast.R;

import config.AppConfig;
import setup.AdsConfig;
import setup.AppInitializer;

import java.util.Collections;
import java.util.List;

import logging.AppLogger;
import utils.LocationUtils;
import utils.NetworkUtils;
import utils.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import helpers.AppFlags;
import app.language.ContextInitializer;
import database.AddressManager;
import events.AppEvent;
import events.AppEventWrapper;
import settings.AppSettings;
import news.NewsHelper;
import base.BaseActivity;
import base.BasePresenter;
import fragments.RefreshableFragment;
import common.Constants;
import common.DialogUtils;
import common.ImageUtils2;
import common.LockScreenHelper;
import session.SessionState;
import home.LocationChangeListener;
import home.MainModule;
import home.MainPresenter;
import home.MainView;
import admanager.AdManager;
import adapters.MainPagerAdapter;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView, LocationChangeListener, SplashAd.SplashAdListener {

    @BindView(R.id.iv_promotion_ads)
    ImageView ivPromotionAds;
    @BindView(R.id.iv_splash_background)
    ImageView ivSplashBackground;
    @BindView(R.id.rl_splash)
    RelativeLayout rllSplash;
    @BindView(R.id.fr_banner_bottom)
    ViewGroup frBannerBottom;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;
    @BindView(R.id.ivHome)
    ImageView ivBackGroundHome;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.splash_progress_bar)
    View splashProgressBar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.pager)
    NonSwipeViewPager viewPager;

    /**
     * Created only when splash ads are enabled and the device is online. While it is null,
     * onResume hides the splash overlay and the back, pause and stop checks do nothing.
     */
    private SplashAd splashAd;
    /**
     * Replaced by a new instance each time loadInterstitialAd runs. It is shown by
     * maybeShowInterstitial and reloadAdOnResult only when isLoaded is true.
     */
    private InterstitialAd interstitialAd;
    /**
     * Its ad view is embedded in the exit dialog. While it is null, the dialog is built without an
     * ad view.
     */
    private NativeAd nativeAd;

    private NavigationDrawerFragment navigationDrawer;

    private MainPagerAdapter pagerAdapter;
    /**
     * Counts back-stack pops while ads are enabled. It sets the interstitial cadence in
     * maybeShowInterstitial.
     */
    private int interstitialCounter;

    /**
     * Polls the exit flag every 100 ms. exitCheckRunnable sets it to null once the exit is ready,
     * after which startExitCheck posts nothing.
     */
    private Handler exitHandler = new Handler();
    /**
     * Main-looper handler for delayed address updates and background loads. onDestroy clears all
     * of its pending work so none of it touches views after destruction.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the instance is constructed, before onCreate. So the second figure that onCreate
     * logs spans construction to the end of onCreate, while the first covers only the work after
     * super.onCreate.
     */
    private final long createdAtMillis = SystemClock.elapsedRealtime();
    private Handler marqueeHandler;
    /**
     * Switches the title from end ellipsis to a marquee that repeats without limit (repeat limit
     * -1). It runs after a delay, so it checks that tvTitle still exists.
     */
    private Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            if (tvTitle != null) {
                tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvTitle.setMarqueeRepeatLimit(-1);
                tvTitle.setSingleLine(true);
                tvTitle.setFocusable(true);
            }
        }
    };

    /**
     * Called from onBackPressed only after AppFlags.showExitPrompt returned true. The first check
     * runs 100 ms later.
     */
    private void startExitCheck() {
        if (exitHandler != null) {
            exitHandler.postDelayed(exitCheckRunnable, 100);
        }
    }

    // Polls until the exit prompt is done, then closes the activity
    private Runnable exitCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so the next prompt starts from false. The handler and
            // runnable are then dropped before the activity finishes.
            if (AppFlags.isExitReady()) {
                AppFlags.setExitReady(false);

                exitHandler.removeCallbacks(exitCheckRunnable);
                exitCheckRunnable = null;
                exitHandler = null;

                finish();
            } else {
                // Not ready yet, so the runnable reposts itself for another check 100 ms later.
                exitHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * With ads enabled and a connection, the splash ad is requested, and loadAdsAfterSplash runs
     * 2000 ms later to load the interstitial and native ads. Otherwise the splash is skipped at
     * once.
     */
    private void startSplashFlow() {
        if (AppConfig.ADS_ENABLED && NetworkUtils.isConnected(this)) {
            showSplashAd();
            new Handler().postDelayed(() -> {
                loadAdsAfterSplash();
            }, 2000);
        } else {
            skipSplash();
        }
    }

    private void loadInterstitialAd() {
        if (AppConfig.ADS_ENABLED) {
            // A null result from the ad manager leaves nothing to load or show.
            interstitialAd = AdManager.getInstance().createInterstitialAd(MainActivity.this);
            if (interstitialAd != null) {
                interstitialAd.setBackgroundResource(R.drawable.clear_day_bg);
                interstitialAd.load();
            }
        }
    }

    /**
     * If splash ads are disabled or no ad object is created, skipSplash runs. Otherwise the
     * overlay becomes visible and a custom view is inflated with its margins extended under the
     * system bars. The ad is then prepared, styled, given the view and loaded, and the presenter
     * is told the splash is showing.
     */
    private void showSplashAd() {
        if (AdsConfig.getInstance().isSplashAdEnabled()) {
            splashAd = AdManager.getInstance().createSplashAd(MainActivity.this, this);
            if (splashAd != null) {
                rllSplash.setVisibility(View.VISIBLE);
                View adView = getLayoutInflater().inflate(R.layout.view_splash, null);
                adjustSplashMargins(adView.findViewById(R.id.iv_splash_background));
                splashAd.prepare();
                splashAd.setBackgroundResource(R.drawable.clear_day_bg);
                splashAd.setCustomView(adView);
                splashAd.load();
                if (presenter != null) presenter.setSplashShowing(true);
            } else {
                skipSplash();
            }
        } else {
            skipSplash();
        }
    }

    private void loadAdsAfterSplash() {
        // Checks isDestroyed because this runs from a 2000 ms post that is not removed when the
        // activity is destroyed.
        if (!isDestroyed()) {
            loadInterstitialAd();
            // The native ad comes from the ad manager rather than being created here. A null
            // leaves the exit dialog without an ad view.
            nativeAd = AdManager.getInstance().getNativeAd();
            if (nativeAd != null) nativeAd.load();
        }
    }

    private void refreshPager() {
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the background from the current weather icon of the address. If the address, its
     * weather entity or its current block is missing, the icon name stays empty and the no-data
     * label is shown. Any exception is caught and printed, so a failed image load does not break
     * the address update.
     */
    private void loadBackgroundIcon(Address address) {
        try {
            String icon = "";
            if (address != null && address.getWeatherEntity() != null && address.getWeatherEntity().getCurrently() != null) {
                icon = address.getWeatherEntity().getCurrently().getIcon();
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
            if (ivBackGroundHome != null) {
                ImageUtils2.loadImage(this, ImageUtils2.getBackgroundRes(icon), ivBackGroundHome);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the address id as ADDRESS_ID with request code 888, which reloadAdOnResult treats as
     * an interstitial trigger on return. SINGLE_TOP stops a second copy from being launched if the
     * radar screen is already on top.
     */
    private void openRadar(long addressId) {
        Intent intent = new Intent(this, RadarActivity.class);
        intent.putExtra("ADDRESS_ID", addressId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 888);
    }

    /**
     * Resets the title to end ellipsis, then schedules marqueeRunnable 3000 ms later. Pending runs
     * are removed first, so quick address changes restart the delay instead of queuing several
     * runs.
     */
    private void scheduleMarquee() {
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine(true);
        tvTitle.setFocusable(true);
        if (marqueeHandler == null) marqueeHandler = new Handler();
        marqueeHandler.removeCallbacks(marqueeRunnable);
        marqueeHandler.postDelayed(marqueeRunnable, marqueeDelayMillis);
    }

    private static final int marqueeDelayMillis = 3000;

    /**
     * The pages and the weather background are updated only when both the adapter and the no-data
     * label exist; otherwise only the background for an empty icon name is loaded. A null address
     * skips the adapter update but still posts the background load, which then shows the no-data
     * label.
     */
    private void updateAddressUi(Address address) {
        if (pagerAdapter != null && tvNoData != null) {
            if (address != null) pagerAdapter.updateAddress(address);
            mainHandler.post(() -> {
                loadBackgroundIcon(address);
            });
        } else {
            if (ivBackGroundHome != null)
                ImageUtils2.loadImage(this, ImageUtils2.getBackgroundRes(""), ivBackGroundHome);
        }
        if (address != null && tvTitle != null) {
            String addressName = address.getAddressName();
            // TextUtils.isEmpty covers both null and "", so an unnamed address is titled with the
            // current-location string.
            if (TextUtils.isEmpty(addressName)) {
                addressName = getString(R.string.txt_current_location);
            }
            tvTitle.setText(addressName);
            scheduleMarquee();
        }
    }

    /**
     * Sets a negative top margin equal to the status bar height, and a negative bottom margin
     * equal to the nav bar height when a nav bar exists, so the image extends under the system
     * bars. For example, a 24 px status bar gives topMargin -24. The view's parent must be a
     * RelativeLayout, or the cast throws.
     */
    private void adjustSplashMargins(View view) {
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = -BarUtils.getStatusBarHeight();
                if (BarUtils.isSupportNavBar()) {
                    layoutParams.bottomMargin = -BarUtils.getNavBarHeight();
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The action bar title is cleared because the address name is shown in tvTitle. Selecting
     * tvTitle is what lets its marquee scroll.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            tvTitle.setSelected(true);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
            }
        }
    }

    /**
     * Opens the location manager with request 113 only when online. Code 113 also triggers an
     * interstitial in reloadAdOnResult.
     */
    @OnClick(R.id.tvTitle)
    void onClickTitle() {
        if (NetworkUtils.isConnected(this)) {
            startActivityForResult(new Intent(this, ManagerLocationsActivity.class), 113);
        } else {
            Toast.makeText(this, R.string.network_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the overlay and marks the splash as not showing before the presenter handles the
     * launch intent. In this class, handleIntent is called only here.
     */
    @Override
    public void skipSplash() {
        hideSplash();
        if (presenter != null) {
            presenter.setSplashShowing(false);
            presenter.handleIntent(getIntent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long initStartMillis = SystemClock.elapsedRealtime();
        AppFlags.language = ContextInitializer.getLocale(getResources()).getLanguage();
        SessionState.mainOpened = true;

        boolean isFound = false;
        // The news helper is initialised only when the stored string is empty. That includes the
        // default returned when nothing has been saved.
        String newsString = Prefs.getString(MainActivity.this, "com.wftab.weather.forecastFLAG_SHOW_WEATHER_NEWS", "");
        if (newsString.isEmpty()) {
            isFound = true;
        }
        if (isFound) {
            NewsHelper.init(MainActivity.this);
        }

        ImageUtils2.init(MainActivity.this);
        // Ads are set up only when both the config flag and the ad manager allow it.
        // getApplication falls back to the BaseApplication singleton if it returns null.
        if (AppConfig.ADS_ENABLED && AdManager.getInstance().isEnabled()) {
            Application app = getApplication();
            if (app == null) app = BaseApplication.getInstance();
            // Registers the current device as a Mobile Ads test device before the ad manager is
            // initialised.
            if (AppConfig.TEST_DEVICES_ENABLED) {
                String deviceId = NetworkUtils.getDeviceId(this);
                List<String> testDeviceIds = Collections.singletonList(deviceId);
                RequestConfiguration configuration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds).build();
                MobileAds.setRequestConfiguration(configuration);
            }
            // init returns the manager, so the primary and secondary configs are set on the same
            // instance.
            AdManager.getInstance().init(app)
                    .setPrimaryConfig(AdsConfig.getInstance().getPrimaryAdConfig())
                    .setSecondaryConfig(AdsConfig.getInstance().getSecondaryAdConfig());
        }

        // The splash flow starts before the presenter refreshes its state, so the splash overlay
        // decision comes first.
        startSplashFlow();
        if (getPresenter() != null) getPresenter().refreshState(this);

        long totalInitMs = SystemClock.elapsedRealtime() - initStartMillis;
        long totalOnCreateMs = SystemClock.elapsedRealtime() - createdAtMillis;

        AppLogger.info("\nFinish init onCreate MainActivity -> take: " + totalInitMs + " ms"
               + "\nFinish onCreate MainActivity -> take: " + totalOnCreateMs + " ms");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AdManager.getInstance().destroy();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads bg1 as the default background before any address is applied. Passing getIntent to
     * setIntent runs this class's handling of the ADDRESS_ID and OPEN_WIDGET_SETTINGS extras.
     * EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void initPresenterAndState() {
        ImageUtils2.loadImage(this, R.drawable.bg1, ivBackGroundHome);
        if (getPresenter() != null) getPresenter().refreshState(MainActivity.this);
        adjustSplashMargins(ivSplashBackground);

        setIntent(getIntent());
        EventBus.getDefault().register(this);
        AppInitializer.init(MainActivity.this);
    }

    /**
     * Sets the drawer width to 80% of the screen width. The multiplication comes first, so a 1080
     * px screen gives 1080*8/10 = 864 px.
     */
    @Override
    public void setupViews() {
        setupToolbar();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        View drawer = findViewById(R.id.navigation_drawer);
        ViewGroup.LayoutParams layoutParams = drawer.getLayoutParams();
        layoutParams.width = width * 8 / 10;

        Fragment drawerFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Keeps the drawer fragment for refreshViews in onResume and lets it handle the launch
        // intent. It calls back into this activity for address selection.
        if (drawerFragment instanceof NavigationDrawerFragment) {
            navigationDrawer = (NavigationDrawerFragment) drawerFragment;
            navigationDrawer.setCallback(MainActivity.this);
            navigationDrawer.handleIntent(getIntent());
        }

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), MainActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager keeps up to four pages on each side of the current one alive, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(4);

        if (AppConfig.PAGING_DISABLED) viewPager.setPagingEnabled(false);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Selected and unselected tabs get the same text color, so the text does not change color
        // on selection.
        tabLayout.setTabTextColors(-1, -1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelected(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only pages that implement RefreshableFragment are refreshed. instanceof also
                // skips a null returned by getFragment.
                Fragment fragment = pagerAdapter.getFragment(position);
                if (fragment instanceof RefreshableFragment) {
                    ((RefreshableFragment) fragment).refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
        if (AppSettings.getInstance().isCurrentLocationEnabled()) {
            ivLocation.setVisibility(View.VISIBLE);
        } else {
            ivLocation.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forwards the result to every attached fragment. Then 111 (location settings) and 110 (wifi
     * settings) go to the presenter. Finally, reloadAdOnResult may show an interstitial for 888,
     * 666, 777 or 113.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragList) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (getPresenter() != null) {
            switch (requestCode) {
                case 111:
                    getPresenter().onLocationSettingsResult();
                    break;
                case 110:
                    getPresenter().onWifiSettingsResult();
                    break;
            }
        }
        reloadAdOnResult(requestCode);
    }

    /**
     * Checked in order: a showing splash ad swallows back, a back-stack entry is popped and may
     * show an interstitial, and an open drawer is closed. Next, an exit prompt that AppFlags shows
     * starts polling. Failing all of these, the activity finishes or shows the exit dialog,
     * depending on the setting.
     */
    @Override
    public void onBackPressed() {
        if (splashAd != null && splashAd.isShowing()) return;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            maybeShowInterstitial();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavDrawer();
        } else if (!MainModule.exitPromptDisabled &&
                AppFlags.showExitPrompt(this, 1, Constants.EXIT_PROMPT_CONFIG, getString(R.string.app_name))) {
            startExitCheck();
        } else {
            if (AppSettings.getInstance().isExitConfirmDisabled()) {
                finish();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request 1004 the presenter gets the grant results. If location is still denied,
        // shouldShowRequestPermissionRationale returning false after a denial is stored as the
        // never-ask-again state. Exactly on API 29 (Q), a missing background location permission
        // is recorded the same way.
        if (requestCode == 1004) {
            getPresenter().onLocationPermissionResult(grantResults);

            if (!LocationUtils.hasLocationPermission(this)) {
                boolean neverAskAgain = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                AppSettings.setLocationNeverAskAgain(this, neverAskAgain);
                AppLogger.info("Permission Denied - neverAskAgainSelected: " + neverAskAgain);
            }
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && !LockScreenHelper.hasBackgroundLocationPermission(this)) {
                boolean neverAskAgain = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                AppLogger.info("Permission Denied - neverAskAgainSelected: : " + neverAskAgain);
                AppSettings.setLocationNeverAskAgain(this, neverAskAgain);
            }
        }

        // Request 1110 records the background-location never-ask-again state on API 29 and above.
        if (requestCode == 1110
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!LockScreenHelper.hasBackgroundLocationPermission(this)) {
                boolean neverAskAgain = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                AppLogger.info("Permission Denied - neverAskAgainSelected: : " + neverAskAgain);
                AppSettings.setLocationNeverAskAgain(this, neverAskAgain);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (navigationDrawer != null) navigationDrawer.refreshViews();
        // Without a splash ad, the overlay is hidden here, so it cannot stay visible after a
        // return to the screen.
        if (splashAd != null) splashAd.resume();
        else hideSplash();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pausing in both onPause and onStop keeps the splash ad paused whichever callback comes
        // last.
        if (splashAd != null) splashAd.pause();
    }

    /**
     * Shows the splash ad on demand only if it has loaded. The promotion icon is hidden either
     * way.
     */
    @OnClick(R.id.iv_promotion_ads)
    void openPromotionAds() {
        if (splashAd != null && splashAd.isLoaded()) {
            splashAd.show(MainActivity.this);
        }
        if (ivPromotionAds != null) ivPromotionAds.setVisibility(View.GONE);
    }

    @Override
    public void hideSplash() {
        if (rllSplash != null) {
            rllSplash.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides setIntent without calling super, so only the extras are acted on and getIntent is
     * unchanged. An ADDRESS_ID with no stored address is ignored. A found one is selected as a
     * non-current location, which closes the drawer and applies it after 400 ms.
     */
    @Override
    public void setIntent(Intent newIntent) {
        if (newIntent != null) {
            if (newIntent.hasExtra("ADDRESS_ID")) {
                long addressId = newIntent.getLongExtra("ADDRESS_ID", 0);
                AddressManager addressManager = AddressManager.getInstance();
                Address address = addressManager.getDataHelper().getAddressById(addressId);
                if (address != null) {
                    onAddressSelected(address, false);
                }
            }

            if (newIntent.hasExtra("OPEN_WIDGET_SETTINGS")) {
                // The splash ad is paused before the widget settings screen (request 777) covers
                // it.
                if (splashAd != null) splashAd.pause();
                openWidgetSettings();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getPresenter() != null) {
            getPresenter().refreshState(MainActivity.this);
        }
        setIntent(intent);
    }

    /**
     * Covers the radar (888), widget guide (666), widget settings (777) and location manager (113)
     * results. The interstitial shows only if one has loaded.
     */
    public void reloadAdOnResult(int requestCode) {
        if (requestCode == 888 ||
                requestCode == 666 ||
                requestCode == 777 ||
                requestCode == 113) {
            if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show(MainActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashAd != null) splashAd.pause();
    }

    public void openWidgetGuide() {
        startActivityForResult(new Intent(MainActivity.this, AppWidgetsGuideActivity.class),
                666);
    }

    public void openWidgetSettings() {
        startActivityForResult(new Intent(MainActivity.this, AppWidgetSettingActivity.class),
                777);
    }

    @Override
    public void openLocationSettings() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                111);
    }

    @Override
    public void openWifiSettings() {
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 110);
    }

    @Override
    public void openNavDrawer() {
        if (drawerLayout != null) drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void closeNavDrawer() {
        if (drawerLayout != null) drawerLayout.closeDrawers();
    }

    /**
     * Looks up the drawer fragment on each call instead of using navigationDrawer, so the fragment
     * currently attached receives the state.
     */
    @Override
    public void updateDrawerState(boolean open) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (fragment instanceof NavigationDrawerFragment) {
            ((NavigationDrawerFragment) fragment).updateDrawerState(open);
        }
    }

    @OnClick(R.id.ivLocation)
    void onClickLocation() {
        refreshLocation(true);
    }

    /**
     * checkReceiver is passed through to the presenter. The location button passes true.
     */
    public void refreshLocation(boolean checkReceiver) {
        AppLogger.debug("Start refresh detect location");
        if (getPresenter() != null) getPresenter().refreshCurrentLocation(checkReceiver);
    }

    /**
     * The interstitial is considered when the count before incrementing is a multiple of 3. Pops
     * 1, 4, 7 qualify (counts 0, 3, 6), and pops 2, 3, 5, 6 do not. The count advances even when
     * no ad is loaded, so a missing ad uses up its turn.
     */
    public void maybeShowInterstitial() {
        if (AppConfig.ADS_ENABLED) {
            if (interstitialCounter == 0 || interstitialCounter % 3 == 0) {
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show(MainActivity.this);
            }
            interstitialCounter++;
        }
    }

    @Override
    public void showExitDialog() {
        // The exit dialog finishes the activity when DialogUtils invokes onPermissionDialogClosed,
        // whatever action is passed.
        View nativeView = nativeAd != null ? nativeAd.getAdView() : null;
        DialogUtils.showExitDialog(MainActivity.this, nativeView, MainActivity.this::onPermissionDialogClosed);
    }

    @Override
    public void setPromotionVisible(boolean visible) {
        // With promotions disabled in AdsConfig, the icon's visibility is left unchanged.
        if (AdsConfig.getInstance().isPromotionEnabled()) {
            if (ivPromotionAds != null)
                ivPromotionAds.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showPrivacyForm() {
        PrivacyFormHelper.show(this);
    }

    /**
     * Delivered on the main thread. Null events and values other than the three handled are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEvent event) {
        if (event == null) return;
        switch (event) {
            case OPEN_NAV_MENU:
                openNavDrawer();
                break;
            case DARK_BACKGROUND_ENABLE:
                applyDarkBackground();
                break;
            case FINISH_APP:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEventWrapper event) {
        if (event != null && event.event != null) {
            switch (event.event) {
                // NEW_TASK with CLEAR_TASK starts a fresh task holding only the new MainActivity.
                // This instance then finishes.
                case RECREATE_APP:
                    Intent intent = new Intent(MainActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
                case DISABLE_CURRENT_LOCATION:
                    if (ivLocation != null) ivLocation.setVisibility(View.INVISIBLE);
                    break;
                case ACTIVE_CURRENT_LOCATION:
                    if (ivLocation != null) ivLocation.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(MessageEventSettings event) {
        if (event != null) {
            // Jumps the pager to the first page. onAddressSelected posts this event after it has
            // already set page 0 itself.
            if (event.event == EventSettings.SCROLL_TAB_NOW_TO_TOP && viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return frBannerBottom;
    }

    /**
     * An address picked from the list closes the drawer and is applied after 400 ms; the current
     * location opens the drawer and is applied after 600 ms. If the ids of the new address and the
     * adapter's current address differ, the pager is reset and scroll-to-top is broadcast. A null
     * address, or no current address, skips the reset but is still applied. Without an adapter
     * nothing is applied.
     */
    @Override
    public void onAddressSelected(Address address, boolean isCurrentLocation) {
        int closeDrawerDelayMs;
        if (!isCurrentLocation) {
            closeNavDrawer();
            closeDrawerDelayMs = 400;
        } else {
            openNavDrawer();
            closeDrawerDelayMs = 600;
        }

        if (pagerAdapter != null) {
            if (address != null && pagerAdapter.getCurrentAddress() != null
                    && Long.compare(address.getId(), pagerAdapter.getCurrentAddress().getId()) != 0) {
                viewPager.setCurrentItem(0);
                EventBus.getDefault().post(new MessageEventSettings(EventSettings.SCROLL_TAB_NOW_TO_TOP));
            }

            mainHandler.postDelayed(() -> {
                applyAddress(address);
            }, closeDrawerDelayMs);
        }
    }

    private void applyAddress(Address address) {
        updateAddressUi(address);
    }

    private void onNavigationClick(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Finishes regardless of which dialog action is passed.
     */
    private void onPermissionDialogClosed(MaterialDialog dialog, DialogAction which) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected Class<? extends BasePresenter> getPresenterClass() {
        return MainModule.class;
    }

    /**
     * new Handler() binds to the calling thread's looper, so notifyDataSetChanged runs on a later
     * pass of that loop rather than inside the current call.
     */
    @Override
    public void refreshPagerLater() {
        new Handler().post(() -> {
            refreshPager();
        });
    }

    /**
     * Opens the radar 300 ms later through openRadar, with request code 888.
     */
    public void openRadarDelayed(long addressId) {
        new Handler().postDelayed(() -> {
            openRadar(addressId);
        }, 300);
    }

    public void reloadWeather() {
        getPresenter().reloadWeather();
    }

    @Override
    public void onDataChanged() {
        refreshPagerLater();
    }
}
