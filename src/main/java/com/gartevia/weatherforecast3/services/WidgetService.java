/*
 * Two static helpers start and stop the service from any context, and each first checks whether it
 * is running. Once created, the service posts a low-key foreground notification on its own channel
 * and registers two runtime receivers that share pendingRefresh. onStartCommand only refreshes the
 * locale context and re-posts the notification; onDestroy leaves the foreground and unregisters
 * both receivers.
 */
package com.gartevia.weatherforecast3.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.q_2;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.wftab.weather.forecast.R;

import logging.AppLogger;
import common.NetworkUtils;

import utils.LocaleHelper;
import utils.ImageUtils2;

/**
 * Foreground service that refreshes the widgets on time ticks,
 * postponing the refresh until the screen is on again.
 */
public class WidgetService extends Service {

    /**
     * Returns early without a context or when ServiceUtils already sees the service running. It
     * then checks again through NetworkUtils on the main looper before calling
     * startForegroundService. Any Throwable is logged instead of reaching the caller.
     */
    public static void startWidgetService(Context context) {
        if (null == context) {
            return;
        }
        if (ServiceUtils.isServiceRunning(WidgetService.class)) {
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkUtils.isServiceRunning(context, WidgetService.class)) {
                        Intent intent = new Intent(context, WidgetService.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LogUtils.e("startForegroundService - WidgetService.class");
                        ContextCompat.startForegroundService(context, intent);
                    }
                } catch (Throwable th) {
                    AppLogger.log(th);
                }
            }
        });
    }

    /**
     * Stops the service only when NetworkUtils reports it running; all errors are ignored.
     */
    public static void stopWidgetService(Context context) {
        try {
            if (null != context && NetworkUtils.isServiceRunning(context, WidgetService.class)) {
                LogUtils.e("stop - WidgetService.class");
                context.stopService(new Intent(context, WidgetService.class));
            }
        } catch (Throwable e) {
        }
    }

    private Context appContext;
    private NotificationManager notificationManager;

    /**
     * Set when a tick arrives with the screen off, and cleared by whichever refresh runs next.
     * Both receivers are registered without a handler, so they run on the main thread and every
     * read and write of this flag happens there.
     */
    private boolean pendingRefresh;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.log(this.getClass().getSimpleName() + " - onCreate");

        appContext = LocaleHelper.wrapContext(this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posted here and again in every onStartCommand, since a start through
        // startForegroundService requires a startForeground call.
        showForegroundNotification();

        registerTimeReceiver();
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        AppLogger.log(this.getClass().getSimpleName() + " - onDestroy");
        // Receivers are unregistered after leaving the foreground; each unregister logs instead of
        // throwing if its registration had failed.
        stopForeground(true);
        unregisterTimeReceiver();
        unregisterScreenReceiver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appContext = LocaleHelper.wrapContext(this);

        showForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Used when startForeground throws: it removes the notification and stops the service.
     * STOP_FOREGROUND_REMOVE needs Android N, so older versions use the boolean form.
     */
    private void stopForegroundService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        stopSelf();
    }

    /**
     * Builds the persistent notification that opens MainActivity on tap, on the
     * Weather_Widget_Service channel. On Android O and later the muted channel is created on every
     * call; creating it again with the same ID does not add a second channel.
     */
    private void showForegroundNotification() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, ImageUtils2.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT));

        String title = getString(R.string.app_name);
        String body = getString(R.string.lbl_keep_control_widget_service_running);

        q_2.e_2 notificationBuilder = new q_2.e_2(getApplicationContext(), "Weather_Widget_Service")
                .n(title)
                .m(body)
                .l(pendingIntent)
                .z(true)
                .C(R.mipmap.ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder.t(1);
        }

        notificationBuilder.C(R.drawable.icon_cloudy_min);
        notificationBuilder.u("Weather Widget");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Weather Widget Service";
            NotificationChannel notificationChannel = new NotificationChannel("Weather_Widget_Service", channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationBuilder.j(true);
            notificationBuilder.h("Weather_Widget_Service");

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // If the service cannot enter the foreground, it stops instead of running on in the
        // background.
        try {
            startForeground(111, notificationBuilder.b());
        } catch (Exception e) {
            stopForegroundService();
        }

    }

    private void unregisterTimeReceiver() {
        try {
            unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    private void unregisterScreenReceiver() {
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * ACTION_TIME_TICK is sent every minute and only reaches receivers registered at runtime, so
     * the service has to stay alive to get it.
     */
    private void registerTimeReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            registerReceiver(timeTickReceiver, filter);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * SCREEN_OFF is in the filter, but the receiver acts only on SCREEN_ON and USER_PRESENT.
     */
    private void registerScreenReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(screenReceiver, filter);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Example: five ticks while the screen is off only set the flag, and the next screen-on
     * performs a single refresh instead of five.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ImageUtils2.isScreenOn(context)) {
                ImageUtils2.refreshWidgets(context);
                pendingRefresh = false;
            } else {
                pendingRefresh = true;
            }
        }
    };

    /**
     * Either screen-on or unlock delivers the pending refresh. The flag is cleared after the
     * first, so when both arrive in turn the widgets refresh only once.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && intent.getAction() != null && (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON) || TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT))) {
                if (pendingRefresh) {
                    ImageUtils2.refreshWidgets(context);
                    pendingRefresh = false;
                }
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }
}
