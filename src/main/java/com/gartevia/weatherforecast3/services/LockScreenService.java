/*
 * Runs a foreground service that draws a full-screen weather overlay above other apps and stops
 * once the user swipes it away or taps one of its actions. onCreate checks the network, the
 * lock-screen setting and the overlay permission, attaches the overlay windows, then takes the
 * first stored address, shows any cached weather and starts a fetch. If that address is a
 * current-location entry with no coordinates yet, the fetch waits until the location is resolved.
 * Fetch results, bus events and pager swipes all end in showWeather through the shared
 * currentAddress field. Most exits go through stopSelfSafely.
 */
package com.gartevia.weatherforecast3.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import actions.AppActions;

import callback.WeatherCallback;

import com.daimajia.swipe.SwipeLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.BaseApplication;
import com.gartevia.weatherforecast3.ui.customviews.CirclePageIndicatorLockScreen;
import com.gartevia.weatherforecast3.ui.customviews.kenburnsview.KenBurnsView;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.gartevia.weatherforecast3.ui.lockscreen.LockScreenPagerAdapter;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.wftab.weather.forecast.R;

import core.AppConfig;

import data.AddressManager;

import events.AppEvent;
import events.AppEventWrapper;

import helper.AppUtils;
import helper.ContextHelper;
import helper.PermissionHelper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import listener.LockScreenActionListener;
import listener.LockScreenListener;

import loader.WeatherLoader;

import location.CurrentLocationFetcher;
import location.CurrentLocationListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import preferences.AppSettings;

import logging.AppLogger;
import utils.NetworkUtils;
import utils.PermissionUtils;

/**
 * The service is passed to LockScreenPagerAdapter as both listeners in showWeather, so page clicks
 * arrive at onLockScreenClick and touch-intercept requests arrive at the disallow methods.
 */
public class LockScreenService extends Service implements LockScreenListener, LockScreenActionListener {
    private WindowManager windowManager;
    private View lockView;
    /**
     * Zero-size overlay window that addWindowViews attaches before lockView.
     */
    private View anchorView;
    private AudioManager audioManager;
    /**
     * Created only after overlay permission is granted, so it stays null on the earlier exit
     * paths; the success callback and onDestroy test it before use.
     */
    private AddressManager weatherRepo;
    private ViewPager viewPager;
    private SwipeLayout swipeLayout;
    private LockScreenPagerAdapter pagerAdapter;
    private SwipeRefreshLayout refreshLayout;
    private KenBurnsView backgroundView;
    private ImageView darkBackground;
    private CirclePageIndicatorLockScreen pageIndicator;
    private LinearLayout preparingLayout;
    /**
     * Starts as an empty Address. It is replaced by the first stored address, and again by
     * re-reads from weatherRepo after each fetch or bus event; the code checks for null after
     * those lookups.
     */
    private Address currentAddress = new Address();
    /**
     * Set to true only by a successful fetch; stopIfNoData reads it when the 15-second timer
     * fires.
     */
    private boolean weatherLoaded = false;
    private AppSettings settings;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ContextCompat.startForegroundService in start() requires the service to enter the
        // foreground promptly, so every start request calls startForeground again.
        // START_NOT_STICKY keeps the system from recreating the service after killing it.
        startForegroundNotification();
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground before any early exit, so the foreground-start requirement is met
        // even when the service stops right away.
        startForegroundNotification();

        // This exit comes before settings is assigned, so code that reads settings only runs once
        // the network check has passed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            stopSelfSafely();
            return;
        }
        settings = new AppSettings(this);
        if (!settings.isLockScreenEnabled()) {
            stopSelfSafely();
            return;
        }
        EventBus.getDefault().q(this);

        anchorView = new View(this);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // lockView is used by initViews and addWindowViews below.
            lockView = layoutInflater.inflate(R.layout.view_lock_screen, null);
        }

        // When it returns true, checkOverlayPermission has already attached both overlay windows,
        // so initViews fills views that are on screen.
        if (checkOverlayPermission()) {
            if (weatherRepo == null) {
                weatherRepo = new AddressManager();
                weatherRepo.init(this, "com.wftab.weather.forecast");
            }
            requestAudioFocus();
            initViews();
            // Only the first stored address is shown on the overlay; with no address there is
            // nothing to display, so the service stops.
            List<Address> addresses = weatherRepo.getDataSource().getAllAddresses();
            if (addresses == null || addresses.isEmpty()) {
                stopSelfSafely();
                return;
            }
            currentAddress = addresses.get(0);

            if (currentAddress != null) {
                if (currentAddress.getWeatherEntity() != null) {
                    // Cached weather is drawn at once so the overlay has content while the network
                    // fetch runs.
                    showWeather(currentAddress.getWeatherEntity());
                }
                if (currentAddress.getIsCurrentAddress()) {
                    // A current-location entry at 0,0 has not been resolved yet. The fetch is left
                    // to requestLocation, whose callback calls loadWeather. This return also skips
                    // the 15-second timer below.
                    if (currentAddress.getLatitude() == 0 && currentAddress.getLongitude() == 0) {
                        if (AppUtils.canRequestLocation(this))
                            requestLocation();
                        return;
                    }
                }
            }
            loadWeather(false);
        } else {
            stopSelfSafely();
        }

        // Scheduled only on paths that did not return above. After 15000 ms, stopIfNoData stops
        // the service unless a fetch has succeeded, even when cached weather is already on screen.
        new Handler().postDelayed(this::stopIfNoData, 15000);
    }

    @Override

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start requests.
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        swipeLayout = lockView.findViewById(R.id.view_main_lock_screen);
        refreshLayout = lockView.findViewById(R.id.swipe_refresh_lock_screen);
        viewPager = lockView.findViewById(R.id.viewpager_lock_screen);
        backgroundView = lockView.findViewById(R.id.iv_bg_lock_screen);
        pageIndicator = lockView.findViewById(R.id.indicator_lock);
        darkBackground = lockView.findViewById(R.id.iv_dark_background);
        preparingLayout = lockView.findViewById(R.id.ll_preparing_data);
        // Stays visible until showWeather receives non-null weather.
        preparingLayout.setVisibility(View.VISIBLE);

        float density = this.getResources().getDisplayMetrics().density;
        // The indicator dot radius is 5 dp in pixels: for example, density 2.0 gives 10 px.
        pageIndicator.setRadius(5 * density);

        // The pull gesture is disabled. loadWeather still drives the spinner through
        // setRefreshing, and the listener would call loadWeather(true).
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(this::reloadWeather);

        // Page 0 is shown first, so swiping starts from the left edge; updateSwipeForPage switches
        // the edge when the page changes.
        setSwipeLeft();
        viewPager.setOnTouchListener(this::forwardTouch);

        updateDarkBackground();

        /*UI Flags*/
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide bottom nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Immersive sticky mode with the navigation bar hidden keeps the overlay full-screen, and
        // the layout flags let the content extend under the system bars.
        lockView.setSystemUiVisibility(uiFlags);
    }

    /*
     * Stops the service if no weather data has been loaded within 15 seconds.
     */
    private void stopIfNoData() {
        if (!weatherLoaded)
            stopSelfSafely();
    }

    /*
     *
     * @param isContainer whether to show the refresh indicator
     */
    private void loadWeather(boolean isContainer) {
        // Does nothing without an address. When online it fetches through WeatherLoader; when
        // offline it falls back to the stored data.
        if (currentAddress == null)
            return;
        if (NetworkUtils.isNetworkAvailable(this)) {
            double selectedLat = currentAddress.getLatitude();
            double selectedLong = currentAddress.getLongitude();
            // isContainer is true only when called from reloadWeather; both callbacks clear the
            // spinner.
            refreshLayout.setRefreshing(isContainer);
            new WeatherLoader(ContextHelper.wrap(this), AppConfig.getInstance().getApiConfig(), new WeatherCallback() {
                @Override
                public void onSuccess(String lat_long, long addressId) {
                    try {
                        // Success is recorded before the re-read, so stopIfNoData keeps the
                        // service even if showing the data throws.
                        weatherLoaded = true;
                        if (weatherRepo != null) {
                            // The callback carries only the address id, so the address is read
                            // again from the data source to get the fresh WeatherEntity.
                            currentAddress = weatherRepo.getDataSource().getAddress(addressId);
                            if (currentAddress != null && currentAddress.getWeatherEntity() != null) {
                                showWeather(currentAddress.getWeatherEntity());
                            }
                        }
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }

                @Override
                public void onFailure(String lat_long, long addressId) {
                    try {
                        weatherLoaded = false;
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                        // A failed fetch stops the service only when there is no cached weather;
                        // otherwise the old data stays on screen.
                        if (currentAddress.getWeatherEntity() == null)
                            stopSelfSafely();
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }
            }).load(selectedLat, selectedLong, currentAddress.getId());
        } else {
            // Offline, the first stored address replaces currentAddress. The overlay stays only if
            // that address has cached weather, and a toast reports the missing network.
            List<Address> addresses = weatherRepo.getDataSource().getAllAddresses();
            if (addresses == null || addresses.isEmpty()) {
                stopSelfSafely();
                return;
            }
            currentAddress = addresses.get(0);
            if (currentAddress == null || currentAddress.getWeatherEntity() == null) {
                stopSelfSafely();
                return;
            }
            refreshLayout.setRefreshing(false);
            Toast.makeText(this, getString(R.string.network_not_found), Toast.LENGTH_LONG).show();
        }
    }

    private void startForegroundNotification() {
        try {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setOngoing(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.txt_lock_screen))
                    .setSmallIcon(R.drawable.ic_lock);

            builder.setCategory(Notification.CATEGORY_SERVICE);
            // On Android 12 and later, the notification is shown immediately instead of being
            // deferred.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);

            // On API 26+, create a silent notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID_MUTE = "weather_lock_screen_mute";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_MUTE, "Weather Lock Screen Service", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);

                builder.setChannelId(NOTIFICATION_CHANNEL_ID_MUTE);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            
            // The fixed id 113 means the calls from onCreate and onStartCommand update one
            // notification rather than posting two.
            startForeground(113, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            // If entering the foreground fails, the service stops itself instead of running
            // without a notification.
            stopSelfSafely();
        }
    }

    public static void start(Context context) {
        try {
            // Returns for a null context or when NetworkUtils reports the service already running,
            // so repeated calls start nothing new; exceptions are only logged.
            if (context == null || NetworkUtils.isServiceRunning(context, LockScreenService.class)) {
                return;
            }
            Intent serviceIntent = new Intent(context, LockScreenService.class);
            ContextCompat.startForegroundService(context, serviceIntent);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public static void stop(Context context) {
        try {
            AppLogger.debug("");
            // Stops only if AppUtils reports the service alive; any exception is swallowed.
            if (AppUtils.isServiceAlive(context, LockScreenService.class)) {
                Intent serviceIntent = new Intent(context, LockScreenService.class);
                context.stopService(serviceIntent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Used for page 0: a pull-out drag from the left edge reveals img_background, and every other
     * edge is turned off.
     */
    private void setSwipeLeft() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(true);
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
        swipeLayout.setTopSwipeEnabled(false);
    }

    /**
     * Mirror of setSwipeLeft for page 1, dragging from the right edge.
     */
    private void setSwipeRight() {
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.img_background));
        swipeLayout.setLeftSwipeEnabled(false);
        swipeLayout.setRightSwipeEnabled(true);
        swipeLayout.setTopSwipeEnabled(false);
        swipeLayout.setBottomSwipeEnabled(false);
    }

    /**
     * The pager adapter is built on the first call only; later calls just update the address name
     * and refresh. Null weather builds an empty adapter and clears the name. Any exception stops
     * the service and returns before the listeners are attached.
     */
    private void showWeather(WeatherEntity weatherEntity) {
        try {
            if (weatherEntity != null) {
                preparingLayout.setVisibility(View.GONE);
                // The background image is chosen from the icon of the current conditions.
                backgroundView.setImageResource(AppUtils.getBackgroundResource(weatherEntity.getCurrently().getIcon()));

                String addressName = currentAddress.getAddressName();
                if (pagerAdapter == null) {
                    pagerAdapter = new LockScreenPagerAdapter(this, weatherEntity, addressName, this, this, viewPager);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                }
                if (currentAddress != null)
                    pagerAdapter.setAddressName(currentAddress.getAddressName());
            } else {
                if (pagerAdapter == null) {
                    pagerAdapter = new LockScreenPagerAdapter(this, null, null, this, this, viewPager);
                    viewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(viewPager);
                }
                pagerAdapter.setAddressName(null);
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelfSafely();
            return;
        }

        // The listener's c callback reapplies the swipe edge for the page that has just been
        // selected.
        viewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void b(int i) {

            }

            @Override
            public void c(int i) {
                updateSwipeForPage();
            }
        });


        swipeLayout.n(new SwipeLayout.SwipeListener() {
            @Override
            public void a(SwipeLayout layout) {

            }

            @Override
            public void b(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                // Fades the pager with the horizontal drag: offset 0 gives alpha 1, 150 px gives
                // 0.5 and 300 px gives 0.
                viewPager.setAlpha((300 - Math.abs(leftOffset)) / 300f);
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }

            @Override
            public void e(SwipeLayout layout) {
                // Callback e calls onUnlock, which stops the service.
                onUnlock();
            }

            @Override
            public void f(SwipeLayout layout) {
                // Callback f restores full opacity.
                viewPager.setAlpha(1f);
            }
        });
    }

    /**
     * When overlay permission is missing, the first call opens the system permission screen and
     * stores a request count of 1. A later call, once the count is at least 1, turns off the lock
     * screen if PermissionHelper reports it is not granted, and stops CheckScreenStateService.
     * Both paths return false, so onCreate stops. When permission is held, the windows are
     * attached and the method returns true.
     */
    private boolean checkOverlayPermission() {
        if (!PermissionUtils.canDrawOverlays(this)) {

            if (settings.getOverlayPermissionRequestCount() >= 1) {
                if (!PermissionHelper.isGranted(this))
                    settings.setLockScreenEnabled(false);
                if (AppUtils.isServiceAlive(this, CheckScreenStateService.class))
                    stopService(new Intent(this, CheckScreenStateService.class));
                return false;
            }

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            settings.setOverlayPermissionRequestCount(1);
            return false;
        }
        addWindowViews();
        return true;
    }

    /**
     * Only pages 0 and 1 change the edge; any other index keeps the previous setting.
     */
    private void updateSwipeForPage() {
        if (viewPager.getCurrentItem() == 0) {
            setSwipeLeft();
        } else if (viewPager.getCurrentItem() == 1) {
            setSwipeRight();
        }
    }


    public void updateDarkBackground() {
        // Reads the setting on every call, and needs darkBackground to have been set by initViews.
        if (!settings.isDarkBackgroundEnabled())
            darkBackground.setVisibility(View.GONE);
        else
            darkBackground.setVisibility(View.VISIBLE);
    }

    @Override
    public void disallowPagerIntercept() {
        if (viewPager != null) {
            // Pages call this through the listener interface so a child view can keep the gesture
            // instead of the pager.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void disallowSwipeIntercept() {
        if (swipeLayout != null) {
            swipeLayout.requestDisallowInterceptTouchEvent(true);
            // Also turns swiping off; forwardTouch turns it back on at the next touch on the
            // pager.
            swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public void onUnlock() {
        // Runs onDestroy directly after requesting the stop, so the overlay window is removed at
        // once.
        stopSelfSafely();
        onDestroy();
    }

    // Handles clicks on the lock screen pages
    @Override
    public void onLockScreenClick(View view, boolean state) {
        // The camera, rate and share buttons act and then close the overlay; the unlock button
        // only closes it.
        switch (view.getId()) {
            case R.id.iv_camera_lock:
                openApp();
                finishService();
                break;
            case R.id.iv_rate_details_lock:
                AppActions.rateApp(this);
                finishService();
                break;
            case R.id.iv_share_details_lock:
                AppActions.shareApp(this);
                finishService();
                break;
            case R.id.iv_unlock:
                finishService();
                break;
            case R.id.tvDoneLock:
                // Closes the overlay and sends the unlock broadcast only when the lock screen is
                // turned off in settings; otherwise the tap does nothing here.
                if (!settings.isLockScreenEnabled()) {
                    finishService();
                    sendBroadcast(new Intent("com.wftab.weather.forecast.weather.unlock"));
                }
                break;
            default:
                break;
        }
    }

    /*
     * Re-enables swiping and passes the touch event on to the pager
     */
    private boolean forwardTouch(View v, MotionEvent event) {
        swipeLayout.setSwipeEnabled(true);
        // Returns the pager's own result, so the touch is handled exactly as the pager would
        // handle it.
        return viewPager.onTouchEvent(event);
    }

    private void requestLocation() {
        // Resolves the device location and saves it as an address. Success then loads weather for
        // it; an error shows a toast and stops the service.
        CurrentLocationFetcher locationRequester = new CurrentLocationFetcher(ContextHelper.wrap(this), AppConfig.getInstance().getApiConfig(), new CurrentLocationListener() {
            @Override
            public void onAddressSaved(long addressId) {
                //Should update current address after add new
                currentAddress = weatherRepo.getDataSource().getAddress(addressId);
                loadWeather(false);
            }

            @Override
            public void onError(Exception exception) {
                // not found current location
                NetworkUtils.showToast(LockScreenService.this, R.string.lbl_location_not_found);
                stopSelfSafely();
            }
        });

        locationRequester.fetch(this);
    }

    private void finishService() {
        stopSelfSafely();
        onDestroy();
    }

    private void stopSelfSafely() {
        // Removes the foreground notification, using STOP_FOREGROUND_REMOVE on Android 7 and later
        // and the boolean form before that, then requests the stop. Exceptions are ignored, so any
        // path or late callback can call it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            else
                stopForeground(true);
            stopSelf();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.debug("LockScreenService Destroy");
        EventBus.getDefault().s(this);

        if (weatherRepo != null)
            weatherRepo.release(this);
        try {
            // removeView throws for a view that was never attached, for example when permission
            // was denied, so the call is wrapped.
            if (lockView != null && windowManager != null) {
                windowManager.removeView(lockView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // pagerAdapter is null when showWeather never ran, and the catch absorbs that case.
            pagerAdapter.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void openApp() {
        try {
            // If the app is not running, starts the package's launcher activity. If it is running
            // but not in the foreground, starts MainActivity in a cleared task. If it is already
            // in the foreground, nothing is started.
            if (!AppUtils.isAppRunning(this, "com.wftab.weather.forecast")) {
                Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.wftab.weather.forecast");
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent);
                }
            } else {
                if (!BaseApplication.isInForeground()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Delivered on the main thread. A location change refreshes the overlay only while it shows
     * the current-location entry; a weather change refreshes it only when the event's address id
     * matches the shown address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEventWrapper event) {
        AppLogger.debug("Event: " + event.type);

        if (event.type == AppEvent.CURRENT_LOCATION_DATA_CHANGED) {
            // update location name
            if (currentAddress != null && currentAddress.getIsCurrentAddress()) {
                currentAddress = weatherRepo.getDataSource().getCurrentAddress();
                showWeather(currentAddress.getWeatherEntity());
            }
        } else if (event.type == AppEvent.WEATHER_DATA_CHANGED) {
            if (currentAddress != null && currentAddress.getId() == event.addressId) {
                currentAddress = weatherRepo.getDataSource().getAddress(event.addressId);
                showWeather(currentAddress.getWeatherEntity());
            }
        }

    }

    private void reloadWeather() {
        loadWeather(true);
    }

    // Audio focus listener
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = this::handleAudioFocusChange;

    public void requestAudioFocus() {
        // Requests permanent focus on the voice-call stream, so another app taking focus, such as
        // an incoming call, reaches handleAudioFocusChange.
        audioManager.requestAudioFocus(audioFocusChangeListener,
                // Use the voice call stream.
                AudioManager.STREAM_VOICE_CALL,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void handleAudioFocusChange(int focusChange) {
        // Only a transient loss acts: it checks the audio mode 100 ms later on a new single-thread
        // scheduler, off the main thread.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // wait a bit before reading mode
                Executors.newSingleThreadScheduledExecutor().schedule(this::stopOnCallMode, 100, TimeUnit.MILLISECONDS);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                AppLogger.debug("onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                break;
        }
    }

    private void stopOnCallMode() {
        AppLogger.debug("onAudioFocusChange defer mode = " + audioManager.getMode());
        // Ringtone and in-call modes stop the service; any other mode keeps the overlay.
        int mode = audioManager.getMode();
        // stop while ringing or in a call
        if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
            stopSelfSafely();
        }
    }

    public void addWindowViews() {
        try {
            // On Android 8 and later both windows must use TYPE_APPLICATION_OVERLAY. Earlier
            // versions use a system overlay for the anchor and a system alert window for the lock
            // view.
            int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // The 0x0 anchor neither takes focus nor blocks touches outside itself.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            windowManager.addView(anchorView, params);

            windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            // -1 is MATCH_PARENT in both dimensions, and with no flags the window takes focus and
            // covers the whole screen.
            WindowManager.LayoutParams params2 = new WindowManager.LayoutParams(-1, -1, windowType, 0, PixelFormat.TRANSLUCENT);
            windowManager.addView(lockView, params2);
        } catch (Exception e) {
            AppLogger.error(e);
            // A failure to attach either window, such as a denied permission, stops the service.
            stopSelfSafely();

        }
    }
}
