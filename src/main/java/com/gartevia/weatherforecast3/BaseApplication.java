/*
 * Application subclass that sets up the app's shared services when the process starts and exposes
 * process-wide state. onCreate initializes preferences, settings, address and remote-config
 * managers, the job manager, the third-party SDK config and crash reporting on the main thread. It
 * then hands notifications, maintenance, news, widgets, notification channels, the screen-state
 * service and periodic FCM work to a single background thread. A static instance, set in onCreate
 * and cleared in onTerminate, lets other code reach the application, and a lazily created Volley
 * queue serves network requests.
 */
package com.gartevia.weatherforecast3;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evernote.android.job.JobManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gartevia.weatherforecast3.services.CheckScreenStateService;
import com.gartevia.weatherforecast3.services.DailyNotificationService;
import com.gartevia.weatherforecast3.services.OnGoingNotificationService;
import com.gartevia.weatherforecast3.worker.FreqSendFcmInfoWork;

import config.AppConfig;

import hc.a_2;

import logging.AppLogger;
import utils.NetworkUtils;
import utils.Prefs;

import helper.NotificationScheduler;
import helper.ImageUtils2;

import address.AddressManager;

import appconfig.ConfigManager;

import settings.SettingsManager;

import news.NewsHelper;

import maintenance.MaintenanceTask;

import scheduler.AppJobCreator;

import thirdparty.ThirdPartyConfig;

import widget.WidgetHelper;

public class BaseApplication extends AbsLifeCycleApplication  {
    /**
     * Fallback tag for requests that are queued without one.
     */
    public final static String logTag = BaseApplication.class.getSimpleName();
    private RequestQueue requestQueue;
    /**
     * Captured during construction, before attachBaseContext and onCreate run, so the startup log
     * can show total init time separately from onCreate's own duration.
     */
    private final long initStartTime = SystemClock.elapsedRealtime();

    /**
     * Only markForeground and markBackground change this flag, so it reads false until a caller
     * invokes one of them.
     */
    private static boolean inForeground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex is loaded.
        MultiDex.install(base);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag passed to req.X falls back to logTag when the given tag is null or empty.
        req.X(TextUtils.isEmpty(tag) ? logTag : tag);
        getRequestQueue().a(req);
    }

    public RequestQueue getRequestQueue() {
        // The queue is built on first use with the application context, so it is not tied to an
        // activity; later calls return the same queue.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        return requestQueue;
    }

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        long startTime = SystemClock.elapsedRealtime();
        super.onCreate();

        // Set before the managers below initialize, so code they run can already reach
        // getInstance().
        instance = this;

        AppLogger.enabled = AppConfig.DEBUG;

        // Preferences are set up in private mode ahead of the managers that follow.
        Prefs.init(this, Prefs.Mode.MODE_PRIVATE);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //<editor-fold desc="Init third party service">

        ImageUtils2.init(this);
        SettingsManager.getInstance().init(this);

        AddressManager.getInstance().init(this, "com.wftab.weather.forecast");
        ConfigManager.getInstance().init(this);


        try {
            // A failure while creating the job manager is logged, and startup continues without
            // it.
            JobManager.create(this).c(new AppJobCreator());
        } catch (Exception e1) {
            AppLogger.error(e1);
        }

        // The app and unit ids are read from ConfigManager, so this must come after
        // ConfigManager's init above.
        ThirdPartyConfig builder = ThirdPartyConfig.getInstance()
                .with(this).setAppId(ConfigManager.getInstance().getAppId())
                .setUnitId(ConfigManager.getInstance().getUnitId())
                .setFallbackUnitId(ConfigManager.getInstance().getFallbackUnitId())
                .setTestDevice(AppConfig.TEST_DEVICE)
                .setTestMode(AppConfig.DEBUG);
        // This sets test mode to false, replacing the AppConfig.DEBUG value set just above; only
        // the debug log still follows AppConfig.DEBUG.
        builder.setTestMode(false).setDebugLog(AppConfig.DEBUG);

        // Forward unhandled errors to Crashlytics
        initCrashReporting();

        final BaseApplication app = this;
        // Everything below runs off the main thread, so onCreate returns without waiting for it;
        // the steps keep their order only within this thread.
        new Thread() {
            @Override
            public void run() {

                // The ongoing notification starts only when it is enabled and its service is not
                // already running.
                if (SettingsManager.getInstance().isOngoingNotificationEnabled() && !NetworkUtils.isServiceRunning(app, OnGoingNotificationService.class)) {
                    OnGoingNotificationService.startOngoingNotification(app);
                }

                if (SettingsManager.getInstance().isDailyNotificationEnabled()) {
                    NotificationScheduler.scheduleDaily(app);
                }

                MaintenanceTask.run(app);

                NewsHelper.init(app);
                NewsHelper.fetch(app);

                int sdkVersion = Build.VERSION.SDK_INT;
                WidgetHelper.registerUpdates(app);
                WidgetHelper.updateAll(app);

                // Both channels are created on every launch, whether or not those notifications
                // are enabled.
                OnGoingNotificationService.createNotificationChannel(app, null);
                DailyNotificationService.createDailyNotificationChannel(app, null);
                // When remote config is followed, the screen-state service needs both the remote
                // side-weather switch and the local setting; otherwise the local setting alone
                // decides.
                if (SettingsManager.getInstance().shouldFollowRemoteConfig(app)) {
                    boolean sideWeatherEnabled = ConfigManager.getInstance().isSideWeatherEnabled();
                    if (sideWeatherEnabled) {
                        startScreenStateServiceIfEnabled(app);
                    }
                } else {
                    startScreenStateServiceIfEnabled(app);
                }
                FreqSendFcmInfoWork.schedule(app);

                // Since Android P, processes cannot share one WebView data directory, so any
                // process whose name differs from the package name gets its own suffix.
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    String processName = getProcessName();
                    if (!getPackageName().equals(processName)) {
                        WebView.setDataDirectorySuffix(processName);
                    }
                }
            }
        }.start();

        //</editor-fold>
        AppLogger.debug("\nFinish create Application -> take: " + (SystemClock.elapsedRealtime() - startTime)
                + " ms\nFinish init Application -> take: " + (SystemClock.elapsedRealtime() - initStartTime) + " ms");
    }

    /**
     * A handler is registered through a_2.x only when a_2.i() returns false, and that handler
     * sends each throwable it receives to Crashlytics. Any exception during this setup is printed
     * and also recorded.
     */
    private void initCrashReporting() {
        try {
            if (!a_2.i()) {
                a_2.x(th -> reportCrash(th));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void reportCrash(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public void onTerminate() {
        // After this, getInstance returns null; the address manager is released before the
        // superclass call.
        instance = null;
        AddressManager.getInstance().release(this);
        super.onTerminate();
    }

    public static void markBackground() {
        inForeground = false;
    }

    public static void markForeground() {
        inForeground = true;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static boolean isInForeground() {
        return inForeground;
    }

    /**
     * ContextCompat.startForegroundService uses the foreground-service start on Android O and
     * later; any exception is logged instead of being thrown to the caller.
     */
    public static void startScreenStateService(Context context) {
        try {
            ContextCompat.startForegroundService(context, new Intent(context, CheckScreenStateService.class));
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * The service starts only when the local check-screen-state setting is on.
     */
    private static void startScreenStateServiceIfEnabled(Application app) {
        if (SettingsManager.getInstance().isCheckScreenStateEnabled()) {
            startScreenStateService(app);
        }
    }
}
