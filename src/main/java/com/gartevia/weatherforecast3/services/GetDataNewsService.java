/*
 * Foreground service that shows a weather news dialog for the first saved address. onCreate
 * registers on the event bus, goes foreground and loads weather: cached data is shown at once and
 * refreshed when missing or older than fifteen minutes. The dialog is held back while an
 * interstitial is loading and shown when a sticky event reports that loading finished. Dismissing
 * the dialog, being offline, news not being allowed, or a failure clears state and stops the
 * service.
 */
package com.gartevia.weatherforecast3.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import storage.AddressManager;

import com.gartevia.weatherforecast3.models.eventbus.Event;
import com.gartevia.weatherforecast3.models.eventbus.MessageEvent;
import com.gartevia.weatherforecast3.ui.news.WeatherNewsDialog;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;
import com.wftab.weather.forecast.R;

import config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import callbacks.WeatherCallback;

import fetchers.WeatherFetcher;

import news.NewsHelper;

import java.util.List;

import logging.AppLogger;
import utils.DeviceUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.language.ContextInitializer;

public class GetDataNewsService extends Service implements DialogInterface.OnDismissListener {
    /**
     * Null once the service is destroyed or the dialog dismissed; fetch callbacks check it to
     * ignore late results.
     */
    private Context context;
    private WeatherNewsDialog newsDialog;
    private AddressManager newsManager;

    private Address address;
    private WeatherEntity weatherEntity;

    /**
     * Set from INTERSTITIAL_LOADING events; while true, showWeatherNews does nothing.
     */
    private boolean interstitialLoading = false;
    /**
     * Set on destroy or dismiss so a late successful fetch dismisses instead of showing.
     */
    private boolean stopped = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * On Android O and later the builder must be non-null, since it is always used there; the
     * channel is silent, with no lights, vibration or badge.
     */
    public static void createNewsChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("Weather News Channel_ID", "Weather News Channel_Name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            builder.h("Weather News Channel_ID");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On an orientation change the open dialog is dismissed and built again with the current
        // weather; nothing happens if no dialog is showing.
        if (newConfig.orientation != getResources().getConfiguration().orientation) {
            if (newsDialog != null) {
                newsDialog.dismiss();
                newsDialog = null;
                showWeatherNews();
            }
        }
        ContextInitializer.wrap(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = ContextInitializer.wrap(this);
        EventBus.getDefault().register(this);

        startNewsForeground();

        loadNewsWeather();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsManager != null) newsManager.release(this);
        stopped = true;
        context = null;
        EventBus.getDefault().unregister(this);
        AppLogger.info("Destroy service weather news");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also called with null from the fetch callbacks; it releases the dialog, marks the
        // service stopped and ends it.
        if (newsDialog != null) newsDialog.unbind();
        newsDialog = null;
        weatherEntity = null;
        stopped = true;
        context = null;
        stopNewsService();
        AppLogger.info("Dialog News - onDismiss");
    }

    private void stopNewsService() {
        try {
            // STOP_FOREGROUND_REMOVE exists from Android N onward; older releases use the boolean
            // form to remove the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
            stopSelf();
        } catch (Exception ignored) {
        }
    }

    private void loadNewsWeather() {
        newsManager = new AddressManager();
        newsManager.init(this, "com.wftab.weather.forecast");

        // With no address store or no usable first address there is nothing to show, so the
        // service ends.
        if (newsManager.getAddressStore() == null) {
            stopNewsService();
            return;
        }
        List<Address> addresses = newsManager.getAddressStore().getAddresses();
        if (addresses == null || addresses.isEmpty() || addresses.get(0) == null) {
            stopNewsService();
            return;
        }
        try {
            address = addresses.get(0);

            weatherEntity = address.getWeatherEntity();
            // Cached weather is shown first so the dialog appears without waiting for the network.
            if (weatherEntity != null) {
                showWeatherNews();
            }
            // Refreshes when there is no cache or it is older than 15 * 60 * 1000 ms: data updated
            // 20 minutes ago is fetched again, data from 10 minutes ago is not.
            if (weatherEntity == null || (System.currentTimeMillis() - weatherEntity.getUpdated() > 15 * 60 * 1000)) {
                WeatherFetcher locationFetcher = new WeatherFetcher(context, AppConfig.getInstance().getApiKey(), new WeatherCallback() {
                    @Override
                    public void onSuccess(String result, long addressId) {
                        if (context == null) {
                            return;
                        }
                        address = newsManager.getAddressStore().getAddressById(addressId);
                        weatherEntity = address.getWeatherEntity();

                        // A result that arrives after stop, or without weather, ends the flow
                        // through onDismiss.
                        if (!stopped && weatherEntity != null) {
                            showWeatherNews();
                        } else {
                            onDismiss(null);
                        }
                    }

                    @Override
                    public void onError(String debugMessage, long addressId) {
                        // Errors end the service only when no cached weather was shown; otherwise
                        // the cached dialog stays.
                        if (weatherEntity == null) onDismiss(null);
                    }
                });
                locationFetcher.fetch(address.getLatitude(), address.getLongitude(), address.getId());
            }
        } catch (Exception e) {
            AppLogger.error(e);
            stopNewsService();
        }
    }

    private void startNewsForeground() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Weather News Channel_ID");
                notificationBuilder.n(getString(R.string.app_name));
                notificationBuilder.m(getString(R.string.lbl_ongoing_notification));
                notificationBuilder.z(true);
                notificationBuilder.C(R.drawable.ic_cloudy_min);

                createNewsChannel(context, notificationBuilder);

                // Notification id 89 keeps the service in the foreground on Android O and later; a
                // failure stops the service.
                startForeground(89, notificationBuilder.b());
            }
        } catch (Exception e) {
            stopNewsService();
        }
    }

    private void showWeatherNews() {
        if (context != null && DeviceUtils.isOnline(context) && NewsHelper.isNewsAllowed(context)) {
            // While an interstitial loads, the dialog waits; onMessageEvent calls back here when
            // loading ends.
            if (interstitialLoading) return;

            // The first call creates and shows the dialog with this service as dismiss listener;
            // later calls only rebind new weather.
            if (newsDialog == null) {
                newsDialog = new WeatherNewsDialog();
                newsDialog.show(this, address, weatherEntity, this);
            } else {
                newsDialog.bindWeather(weatherEntity);
            }
        } else {
            // Being offline or having news not allowed stops the service.
            stopNewsService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calls startForeground again on every start, as a service started with
        // startForegroundService must do promptly on Android O and later.
        startNewsForeground();
        if (!NewsHelper.isNewsAllowed(this)) {
            stopNewsService();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sticky, so an INTERSTITIAL_LOADING event posted before registration is delivered on
     * register; it runs on the main thread. The event data is expected to be a Boolean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEvent() == Event.INTERSTITIAL_LOADING) {
            interstitialLoading = (boolean) event.getData();
            if (!interstitialLoading && weatherEntity != null) {
                showWeatherNews();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextInitializer.wrap(newBase));
    }
}
