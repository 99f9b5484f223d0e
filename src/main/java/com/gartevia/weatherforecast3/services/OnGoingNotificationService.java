/*
 * Keeps a foreground notification up to date with the weather of the first saved address. Each
 * start of the service runs handleCommand, which first posts a placeholder foreground notification
 * and then, with the screen on and the feature enabled, calls refreshData. refreshData shows
 * cached weather at once, reschedules itself through refreshRunnable and loads fresh weather. It
 * re-locates first only for a user refresh of the current-location address. Loader callbacks end
 * in scheduleShow, and the minute-tick receiver and EventBus events also trigger redraws or
 * refreshes.
 */
package com.gartevia.weatherforecast3.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.q_2;
import androidx.core.app.r0_2;
import androidx.core.content.ContextCompat;

import data.AddressManager;

import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.Currently;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.wftab.weather.forecast.R;

import events.AppEventWrapper;

import config.AppConfig;

import location.LocationCallback;
import location.LocationLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callback.WeatherCallback;

import settings.AppSettings;

import weather.WeatherLoader;

import java.util.List;

import logging.AppLogger;
import common.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

import utils.LocaleHelper;
import utils.ImageUtils2;
import utils.ResourceUtils;

public class OnGoingNotificationService extends Service {

    /**
     * Shared by the placeholder and the weather notification, so each startForeground call
     * replaces whichever was posted before.
     */
    private static final int NOTIFICATION_ID = 2221;
    /**
     * Created with the service on the main thread, so timer runs, delayed redraws and the posted
     * locateAndLoad all run there.
     */
    private Handler handler = new Handler();

    /**
     * Last weather loaded for currentAddress. It is kept when a load fails, so showNotification
     * can redraw the old data, and scheduleShowNotification decides from it whether there is
     * anything to show.
     */
    private WeatherEntity currentWeather;
    /**
     * Context wrapped by LocaleHelper and rebuilt on each refreshData; it is used for loaders,
     * screen checks and localizing the summary.
     */
    private Context appContext;

    private String addressName;
    /**
     * Set to the first address the database lists on each refreshData, null when the list is
     * empty, and replaced by the reloaded record after a successful fetch.
     */
    private Address currentAddress = new Address();

    /**
     * True from the start of a network refresh until scheduleShow; while it is set,
     * showNotification swaps the refresh button for its animation. It is volatile so a write is
     * visible to any thread that reads it.
     */
    private volatile boolean refreshing = false;
    private AppSettings appSettings;

    private AddressManager dataStore;

    /**
     * Creates the muted channel that both notifications post to. It runs only on Android O and
     * later, where channels exist, and only when the r0_2 lookup for the channel ID returns null,
     * so repeat calls do nothing.
     */
    public static void createNotificationChannel(Context context, q_2.e_2 notificationBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            r0_2 notificationManagerCompat = r0_2.e(context);
            if (notificationManagerCompat.g("Weather On-going Notification Channel_ID") == null) {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel =
                        new NotificationChannel("Weather On-going Notification Channel_ID",
                                "Weather On-going Notification Channel_Name", NotificationManager.IMPORTANCE_DEFAULT);
                // The channel has no sound, vibration, lights or badge, so the repeated rebuilds
                // of the notification stay silent.
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationChannel.setShowBadge(false);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
        }
    }

    /**
     * Keeps at most one pending refreshRunnable, due 900000 ms (fifteen minutes) after the latest
     * refreshData. Removing the old one first stops several refreshes in a row from stacking
     * timers.
     */
    private void scheduleRefresh() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 900000L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = LocaleHelper.wrapContext(this);
        appSettings = new AppSettings(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initDataStore();

        startForegroundNotice();
        registerTimeReceiver();
    }

    @Override
    public void onDestroy() {
        if (dataStore != null) {
            dataStore.close(this);
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        // registerTimeReceiver swallows its failures, so the receiver may never have been
        // registered; the exception unregisterReceiver then throws is ignored.
        try {
            unregisterReceiver(timeReceiver);
        } catch (Exception ignored) {
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Removes the foreground notification and stops the service. STOP_FOREGROUND_REMOVE exists
     * only from Android N on, so older versions use the boolean form.
     */
    private void stopNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleCommand(Intent intent) {
        // A service started with startForegroundService must call startForeground promptly, so
        // every command posts the placeholder first. If that fails, the service is already
        // stopping and no refresh runs.
        boolean foregroundSuccess = startForegroundNotice();
        if (foregroundSuccess) {
            // The data store may have failed to open in onCreate, so opening is retried here
            // before refreshData dereferences it.
            if (dataStore == null || dataStore.database() == null) {
                initDataStore();
            }

            // We don't update notification while screen is off
            if (ImageUtils2.isScreenOn(this) && appSettings.isOngoingEnabled()) {
                // refresh or create new notifications
                boolean isUserRefresh = intent != null && "REFRESH_ONGOING_NOTIFICATION_WT3".equals(intent.getAction());
                refreshData(isUserRefresh);
            }
        }

        // This runs whether or not the foreground call worked, so any command sent while the
        // feature is disabled stops the service.
        if (!appSettings.isOngoingEnabled()) {
            stopNotification();
        }
    }

    /**
     * Uses the shared AddressManager instance and opens its database only when it is not already
     * open. On failure the store is closed but the field keeps the instance, so handleCommand's
     * database() check decides whether to try again.
     */
    private void initDataStore() {
        try {
            if (dataStore == null) {
                dataStore = AddressManager.getInstance();
                if (dataStore.database() == null) {
                    dataStore.init(getApplicationContext(), "com.wftab.weather.forecast");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (dataStore != null) {
                dataStore.close(this);
            }
        }
    }

    /**
     * Timer task posted by scheduleRefresh. It refreshes only with the screen on and the feature
     * enabled. Otherwise it does nothing, and because only refreshData reschedules, the
     * fifteen-minute chain stops until a command or an EventBus event calls refreshData again.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ImageUtils2.isScreenOn(appContext) && appSettings.isOngoingEnabled()) {
                refresh();
            }
        }
    };

    public void refresh() {
        refreshData(false);
    }

    /**
     * Rescheduling comes first, so the timer chain continues even when no address exists or the
     * device is offline. Cached weather is drawn while refreshing is true, so the spinner shows
     * during the network load.
     */
    public void refreshData(final boolean isUserRefresh) {
        AppLogger.debug("Is user refresh: " + isUserRefresh);
        appContext = LocaleHelper.wrapContext(this);
        scheduleRefresh();

        // The field is cleared first so a stale address is never kept when the list is empty; the
        // first stored address is the one displayed.
        currentAddress = null;
        List<Address> addresses = dataStore.database().allAddresses();
        if (addresses != null && !addresses.isEmpty()) {
            currentAddress = addresses.get(0);
        }

        // With no address the method hands NOTIFICATION_ID to r0_2.e(this).b and returns before
        // refreshing is set, so no spinner state is left behind.
        if (currentAddress == null) {
            r0_2.e(this).b(NOTIFICATION_ID);
            return;
        }

        refreshing = true;
        addressName = currentAddress.getAddressName();
        final double lat = currentAddress.getLatitude();
        final double lon = currentAddress.getLongitude();
        currentWeather = currentAddress.getWeatherEntity();
        if (currentWeather != null) {
            showNotification();
        }

        // Offline, scheduleShow clears refreshing and either redraws the cached data a second
        // later or, when there is no weather, passes the ID to r0_2.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // network not available
            // but we still need to show last data (if has)
            scheduleShow();
            return;
        }

        // Only a user refresh of the current-location address re-locates, and only with location
        // permission; every other case fetches for the stored coordinates. Example: the timer
        // firing for a current-location address still calls loadWeather with the saved lat and
        // lon.
        if (!currentAddress.getIsCurrentAddress() || !isUserRefresh) {
            // refresh normal address
            loadWeather(lat, lon);
        } else {
            // Current address & user refresh (allow to locate again)
            if (!ImageUtils2.hasLocationPermission(appContext)) {
                loadWeather(lat, lon);
            } else {
                // used location
                handler.post(() -> locateAndLoad(lat, lon));
            }
        }
    }

    /**
     * Fetches weather for the coordinates under currentAddress's ID. On success the record is
     * re-read from the singleton database so the fresh entity is drawn. If findAddress returns
     * null, currentAddress becomes null while currentWeather keeps the old entity. Both outcomes
     * end in scheduleShow.
     */
    private void loadWeather(double lat, double lon) {
        new WeatherLoader(appContext, AppConfig.getInstance().getLanguage(), new WeatherCallback() {
            @Override
            public void onSuccess(String lastRefresh, long addressId) {
                currentAddress = AddressManager.getInstance().database().findAddress(addressId);
                if (currentAddress != null) {
                    currentWeather = currentAddress.getWeatherEntity();
                }
                scheduleShow();
            }

            @Override
            public void onError(String lastRefresh, long addressId) {
                AppLogger.log(lastRefresh);
                scheduleShow();
            }
        }).fetch(lat, lon, currentAddress.getId());
    }

    /**
     * Runs the location loader, then fetches weather for the database's current address. If that
     * address is missing or locating fails, it falls back to the coordinates saved before
     * locating, so every path ends in loadWeather. The addressId given to onSuccess is not used.
     */
    private void locateAndLoad(final double latFallback, final double lngFallback) {
        new LocationLoader(LocaleHelper.wrapContext(appContext), AppConfig.getInstance().getLanguage(), new LocationCallback() {
            @Override
            public void onSuccess(long addressId) {
                Address address = OnGoingNotificationService.this.dataStore.database().currentAddress();
                if (address == null) {
                    loadWeather(latFallback, lngFallback);
                } else {
                    loadWeather(address.getLatitude(), address.getLongitude());
                }
            }

            @Override
            public void onError(Exception error) {
                loadWeather(latFallback, lngFallback);
            }
        }).start(appContext);
    }


    @SuppressLint("WrongConstant")
    private void showNotification() {
        try {
            // When the feature is off, NOTIFICATION_ID goes to r0_2 instead of building anything;
            // a null appSettings skips this check.
            if (appSettings != null && !appSettings.isOngoingEnabled()) {
                r0_2.e(this).b(NOTIFICATION_ID);
                return;
            }
            // Without current conditions there is nothing to draw, so the method returns without
            // posting.
            if (currentWeather == null || currentWeather.getCurrently() == null) {
                return;
            }

            q_2.e_2 notificationBuilder = new q_2.e_2(OnGoingNotificationService.this, "Weather On-going Notification Channel_ID");

            RemoteViews view = new RemoteViews(getPackageName(), R.layout.custom_layout_notification);

            // Tapping the notification opens MainActivity for this address and clears any existing
            // task.
            Intent appIntent = new Intent(OnGoingNotificationService.this, MainActivity.class);
            appIntent.putExtra("ADDRESS_ID", currentAddress.getId());

            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent appPendingIntent = PendingIntent.getActivity(OnGoingNotificationService.this, PendingIntent.FLAG_UPDATE_CURRENT, appIntent, ImageUtils2.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            notificationBuilder.l(appPendingIntent);

            // The refresh button restarts this service with the action that handleCommand treats
            // as a user refresh, the one path that allows re-locating.
            Intent refreshIntent = new Intent(OnGoingNotificationService.this, OnGoingNotificationService.class);
            refreshIntent.setAction("REFRESH_ONGOING_NOTIFICATION_WT3");
            PendingIntent refreshPendingIntent = PendingIntent.getService(OnGoingNotificationService.this, PendingIntent.FLAG_UPDATE_CURRENT, refreshIntent, ImageUtils2.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));
            view.setOnClickPendingIntent(R.id.iv_refresh_notification, refreshPendingIntent);

            String temperatureString;
            String dimKey;

            Currently currently = currentWeather.getCurrently();
            temperatureString = null;
            int finalTemperature;
            // The stored temperature is treated as Fahrenheit. It is shown as is for Fahrenheit
            // users and converted with toCelsius otherwise, then rounded for both the text and the
            // icon.
            if (appSettings.isFahrenheit()) {
                temperatureString = (int) Math.round(currently.getTemperature()) + ResourceUtils.getString(this, R.string.unit_temperature) + "F";
                finalTemperature = (int) Math.round(currently.getTemperature());
            } else {
                temperatureString = (int) Math.round(ImageUtils2.toCelsius(currently.getTemperature())) + ResourceUtils.getString(this, R.string.unit_temperature) + "C";
                finalTemperature = (int) Math.round(ImageUtils2.toCelsius(currently.getTemperature()));
            }
            // Picks the status-bar icon name. Values of -1 and below use the prefix ft and are
            // clamped at -130; zero and above use f and are clamped at 99. Examples: 25 gives f25,
            // 0 gives f0, -4 gives ft4, 120 gives f99, -200 gives ft130.
            if (finalTemperature <= -1) {
                dimKey = "ft";
                if (finalTemperature <= -130) {
                    finalTemperature = -130;
                }
            } else {
                dimKey = "f";
                if (finalTemperature > 99) {
                    finalTemperature = 99;
                }
            }

            // Drawable name for the temperature icon, e.g. "f25" or "ft5"
            dimKey += Math.abs(finalTemperature);

            // Looks up the icon by name at runtime. A result of 0 means there is no such drawable,
            // and the method then returns without posting.
            int tempImge = getResources().getIdentifier(dimKey, "drawable", "com.wftab.weather.forecast");

            if (tempImge == 0) {
                return;
            }
            notificationBuilder.C(tempImge);
            notificationBuilder.k(view);
            notificationBuilder.o(view);
            notificationBuilder.z(true);
            notificationBuilder.u("com.wftab.weather.forecast.OngoingNotification");
            notificationBuilder.i(Color.parseColor("#607D8B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notificationBuilder.t(1);
            }

            int iconResource = ImageUtils2.weatherIcon(currently.getIcon(), currently.getSummary());

            view.setTextViewText(R.id.tv_address_name, addressName);
            view.setTextViewText(R.id.tv_temperature, temperatureString);
            String tmpSummary = ImageUtils2.localizeSummary(currently.getSummary(), appContext);
            view.setTextViewText(R.id.tv_weather_summary, tmpSummary);

            view.setImageViewResource(R.id.iv_large_weather, iconResource);

            // During a refresh the static button is hidden and its animated twin shown;
            // scheduleShow clears refreshing and redraws, which swaps them back.
            if (refreshing) {
                view.setViewVisibility(R.id.iv_refresh_notification, View.INVISIBLE);
                view.setViewVisibility(R.id.iv_refresh_notification_animation, View.VISIBLE);
            } else {
                view.setViewVisibility(R.id.iv_refresh_notification, View.VISIBLE);
                view.setViewVisibility(R.id.iv_refresh_notification_animation, View.INVISIBLE);
            }
            // The channel is ensured before posting because on Android O and later a notification
            // posted to a missing channel is not shown. Reusing NOTIFICATION_ID replaces the
            // placeholder from startForegroundNotice.
            Notification notification = notificationBuilder.b();
            createNotificationChannel(appContext, notificationBuilder);
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common end of every load. The flag is cleared before the redraw so the refresh button
     * reappears.
     */
    private void scheduleShow() {
        refreshing = false;
        scheduleShowNotification();
    }

    /**
     * ACTION_TIME_TICK arrives every minute and only reaches receivers registered at runtime.
     * Failures are swallowed, which is why onDestroy ignores unregister errors.
     */
    private void registerTimeReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            registerReceiver(timeReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts a minimal foreground notification to satisfy startForegroundService, only on Android O
     * and later. It returns false after stopping the service if posting throws, and true
     * otherwise, including on older versions where nothing is posted.
     */
    private boolean startForegroundNotice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                q_2.e_2 mBuilder = new q_2.e_2(appContext, "Weather On-going Notification Channel_ID");
                mBuilder.n(getString(R.string.app_name));
                mBuilder.m(getString(R.string.lbl_ongoing_notification));
                mBuilder.z(true);
                mBuilder.C(R.drawable.icon_cloudy_min);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    mBuilder.t(1);
                }

                createNotificationChannel(appContext, mBuilder);
                startForeground(NOTIFICATION_ID, mBuilder.b());
            } catch (Throwable e) {
                stopNotification();
                return false;
            }
        }
        return true;
    }

    /**
     * Entry point for other components. It does nothing without a context or when the ongoing
     * notification is disabled, and start failures are printed instead of thrown.
     * startForegroundService obliges the service to reach startForeground, which onCreate and
     * handleCommand both do.
     */
    public static void startOngoingNotification(Context context) {
        try {
            if (null != context && AppSettings.getInstance().isOngoingEnabled()) {

                Intent intent = new Intent(context, OnGoingNotificationService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ContextCompat.startForegroundService(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delays the redraw by one second; with no weather to show, it hands NOTIFICATION_ID to r0_2
     * instead.
     */
    private void scheduleShowNotification() {
        if (currentWeather != null) {

            handler.postDelayed(() -> showNotification(),1000);
        } else {
            r0_2.e(this).b(NOTIFICATION_ID);
        }
    }

    /**
     * Redraws from cached state on every minute tick or clock change, with no network load;
     * showNotification itself checks the setting and the weather.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNotification();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppEventWrapper event) {
        if (event == null) return;
        long targetAddressId = event.id;
        switch (event.type) {
            case ACTIVE_CURRENT_LOCATION:
                refresh();
                break;
            case DATA_CHANGED:
            case WEATHER_DATA_CHANGED: {
                if (currentAddress != null && currentAddress.getId() == targetAddressId) {
                    refresh();
                }
            }
            break;

            default:
                break;
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }
}
