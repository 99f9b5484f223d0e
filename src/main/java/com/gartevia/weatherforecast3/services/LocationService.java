/*
 * Foreground service that polls the device location every three minutes and refreshes weather when
 * the device has moved far enough. A handler reposts requestLocationUpdate after each run; when
 * GPS use is enabled, GPS is on, permission is granted and a network exists, LocationFetcher looks
 * up the location. onLocationUpdate then refreshes widgets and, after a move of at least 2 km,
 * fetches weather, whose success also refreshes widgets.
 */
package com.gartevia.weatherforecast3.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.wftab.weather.forecast.R;

import config.AppConfig;

import locations.LocationFetcher;
import locations.LocationListener;
import locations.LocationProvider;

import callbacks.WeatherCallback;

import preferences.AppSettings;

import fetchers.WeatherFetcher;

import logging.AppLogger;
import utils.DeviceUtils;
import utils.NetworkUtils;

import permissions.LocationPermissions;

import helpers.ImageUtils2;
import app.language.ContextInitializer;

public class LocationService extends Service implements LocationListener, WeatherCallback {

    private Handler handler;
    private Context context;
    /**
     * Reports to this service through the LocationListener callbacks.
     */
    private LocationFetcher locationHelper;
    /**
     * Reports to this service through the WeatherCallback methods.
     */
    private WeatherFetcher locationFetcher;
    /**
     * Location read at the last poll, used as the reference point for the 2 km check.
     */
    private Location lastLocation;
    private AppSettings settings;

    /**
     * Kept as one instance so removeCallbacks in onDestroy can cancel the pending poll.
     */
    private Runnable locationRunnable = this::requestLocationUpdate;

    public LocationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = ContextInitializer.wrap(this);
        handler = new Handler();
        settings = new AppSettings(context);
        locationHelper = new LocationFetcher(context, AppConfig.getInstance().getApiKey(), this);
        locationFetcher = new WeatherFetcher(context, AppConfig.getInstance().getApiKey(), this);
        lastLocation = LocationProvider.getLastLocation(context);
        // The first poll runs after 180000 ms, three minutes.
        handler.postDelayed(locationRunnable, 180000L);

        startLocationForeground();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocationForeground();

        // Each start command polls at once and schedules a further run, in addition to the one
        // queued in onCreate.
        requestLocationUpdate();

        // Sticky: the system recreates the service after killing it.
        return START_STICKY;
    }

    private void startLocationForeground() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder builder = new Notification.Builder(this, "weather_location_service");
                builder.setOngoing(true)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.search_location))
                        .setSmallIcon(R.drawable.ic_location_setting)
                        .setChannelId("weather_location_service")
                        .setCategory(Notification.CATEGORY_SERVICE);

                NotificationChannel channel = new NotificationChannel("weather_location_service", "Weather Detect Location Service.", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                    startForeground(115, builder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void requestLocationUpdate() {
        lastLocation = LocationProvider.getLastLocation(context);

        // Without GPS use, GPS, permission or network the poll skips fetching but still
        // reschedules itself.
        if (settings.isUsingGps() && NetworkUtils.isGpsEnabled(context) && DeviceUtils.hasLocationPermission(context)) {
            if(NetworkUtils.isNetworkAvailable(context)) {
                locationHelper.fetchLocation(context);
            }
        }
        // Reposting keeps the three-minute cycle going until onDestroy removes the callback.
        handler.postDelayed(locationRunnable, 180000L);
    }

    @Override
    public void onLocationUpdate(long addressId) {
        if (LocationPermissions.isGranted(context)) {
            ImageUtils2.refreshWidgets(context);
        }

        // Without an earlier location there is nothing to measure against, so no weather fetch
        // happens.
        if (lastLocation == null) return;

        Location location = LocationProvider.getLastLocation(context);
        // distanceTo is in metres: a move of 2500 m fetches weather for the new point, a move of
        // 1500 m does not.
        if (location != null && location.distanceTo(lastLocation) >= 2000.0F) {
            locationFetcher.fetch(location.getLatitude(), location.getLongitude(), addressId);
        }
    }

    @Override
    public void onLocationError(Exception e) {
        AppLogger.error(e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(locationRunnable);
        AppLogger.debug("LocationService Destroy");
    }

    @Override
    public void onSuccess(String result, long addressId) {
        ImageUtils2.refreshWidgets(context);
    }

    @Override
    public void onError(String debugMessage, long addressId) {
        AppLogger.info(debugMessage);
    }
}
