/*
 * Job-queue worker that posts a weather notification for the first saved address at most once per
 * date and hour. A caller enqueues an intent carrying HOUR_OF_DAY; onHandleWork checks that the
 * current time is within the first five minutes of that hour and that this date-and-hour has not
 * fired yet, fetches weather, and on success or error posts the notification from the stored
 * weather data. The worker thread spins on the working flag, which the fetch callbacks and the
 * early exits clear, so the job stays alive while the asynchronous fetch is pending.
 */
package com.gartevia.weatherforecast3.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gartevia.weatherforecast3.ui.home.main.MainActivity;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.Currently;
import com.obralix.norterio.models.weather.WeatherEntity;

import storage.AddressManager;

import config.AppConfig;

import callbacks.WeatherCallback;

import preferences.AppSettings;

import fetchers.WeatherFetcher;

import java.util.List;

import logging.AppLogger;
import utils.NetworkUtils;
import utils.Prefs;

import helpers.ImageUtils2;
import app.language.ContextInitializer;

@Deprecated
public class DailyNotificationService extends JobIntentService {

    /**
     * Address store opened in onHandleWork and released in onDestroy.
     */
    private AddressManager weatherManager;

    /**
     * Wrapped context set in onCreate; the fetcher and the notification use it.
     */
    private Context context;
    private Address address;
    private WeatherEntity weatherEntity;
    /**
     * Holds onHandleWork in its wait loop; set to false once there is nothing left to wait for.
     */
    private boolean working = true;

    public static void createDailyNotificationChannel(Context context, NotificationCompat.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NotificationManagerCompat.e(context).g("Weather Daily Notification Channel_ID") == null) { // if channel does not exist create it
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel("Weather Daily Notification Channel_ID", "Weather Daily Notification Channel_Name",
                        NotificationManager.IMPORTANCE_DEFAULT);
                if (builder != null) {
                    builder.h("Weather Daily Notification Channel_ID");
                }
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

            }
        }
    }

    public static void enqueueDailyNotification(Context context, Intent intent) {
        try {
            // Returns early only when notifications are not allowed and it is night time; either
            // condition alone does not block.
            if (!ImageUtils2.canNotify(context) && ImageUtils2.isNightTime(context)) return;

            // Skips enqueueing when an instance is already running, so repeated triggers do not
            // pile up work.
            if (NetworkUtils.isServiceRunning(context, DailyNotificationService.class)) {
                return;
            }
            JobIntentService.enqueueWork(context, DailyNotificationService.class, 1004, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents without an hour end the job at once.
        if (bundle == null || !bundle.containsKey("HOUR_OF_DAY")) {
            working = false;
        } else {
            weatherManager = new AddressManager();
            weatherManager.init(this, "com.wftab.weather.forecast");

            int hour = bundle.getInt("HOUR_OF_DAY");
            // Hour and minute come from the current time; the key joins today's dd/MM/yyyy date
            // with the requested hour, so each hour fires at most once per day.
            int currentTimeHour = Integer.parseInt(NetworkUtils.format(System.currentTimeMillis(), "HH"));
            int currentTimeMinute = Integer.parseInt(NetworkUtils.format(System.currentTimeMillis(), "mm"));
            String currentTimeWithHourCheck = NetworkUtils.format(System.currentTimeMillis(), "dd/MM/yyyy") + " " + hour;

            AppLogger.info("\nDailyNotification for hour:" + hour);

            fetchWeatherForNotification(hour, currentTimeHour, currentTimeMinute, currentTimeWithHourCheck);
        }

        // Busy-waits on this worker thread until working is false, so the job ends only after the
        // asynchronous fetch reports back.
        while (working) {
        }
    }

    private void fetchWeatherForNotification(int hour, int currentTimeHour, int currentTimeMinute, String currentTimeWithHourCheck) {
        // Example: for hour 8, a run at 08:03 proceeds, while 08:07 or 09:01 does not, and a
        // second run at 08:04 the same day sees the stored key and stops.
        if (hour == currentTimeHour && currentTimeMinute <= 5 && !Prefs.getString(this, "com.wftab.weather.forecast.DAILY_NOTIFICATION_FLAG", "").equals(currentTimeWithHourCheck)) {
            // daily notification doesn't get show for the same hour
            Prefs.putString(this, "com.wftab.weather.forecast.DAILY_NOTIFICATION_FLAG", currentTimeWithHourCheck);

            // The key is saved before fetching, so this hour counts as handled even if no address
            // exists or the fetch fails.
            List<Address> addresses = weatherManager.getAddressStore().getAddresses();
            if (NetworkUtils.isEmpty(addresses)) {
                working = false;
                return;
            }
            // Only the first saved address is used.
            address = addresses.get(0);
            new WeatherFetcher(context, AppConfig.getInstance().getApiKey(), new WeatherCallback() {
                @Override
                public void onSuccess(String result, long addressId) {
                    AppLogger.info("DailyNotification - onGetWeatherSuccess");
                    try {
                        if (context == null) {
                            return;
                        }
                        // Reads the first address from the store again rather than reusing the
                        // earlier object, and shows whatever weather entity it now holds.
                        address = weatherManager.getAddressStore().getAddresses().get(0);
                        weatherEntity = address.getWeatherEntity();
                        showDailyNotification();
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                    working = false;
                }

                @Override
                public void onError(String debugMessage, long addressId) {
                    AppLogger.info("DailyNotification - onGetWeatherError");
                    try {
                        if (context == null) {
                            return;
                        }
                        // On error, falls back to the weather already stored for the requested
                        // address id, showing nothing if there is none.
                        Address address = weatherManager.getAddressStore().getAddressById(addressId);
                        if (address != null) {
                            DailyNotificationService.this.address = address;
                            weatherEntity = DailyNotificationService.this.address.getWeatherEntity();
                            if (weatherEntity != null) {
                                showDailyNotification();
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                    working = false;
                }
            }).fetch(address.getLatitude(), address.getLongitude(), address.getId());
        } else {
            working = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.info("DailyNotificationService - onCreate");
        // Wraps this service with ContextInitializer, matching the base context wrapped in
        // attachBaseContext.
        context = ContextInitializer.wrap(this);
    }

    @Override
    public void onDestroy() {
        AppLogger.info("DailyNotificationService - onDestroy");
        if (weatherManager != null) weatherManager.release(this);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextInitializer.wrap(base));
    }

    private void showDailyNotification() {
        try {
            Intent intentToRefresh = new Intent(context, MainActivity.class);
            intentToRefresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (weatherEntity == null) {
                return;
            }
            Currently currently = weatherEntity.getCurrently();
            // The default text converts the value with toCelsius; when Fahrenheit is set, the raw
            // value is shown instead. Both are rounded, so 21.6 displays as 22, followed by the
            // localized summary in parentheses.
            String temperature = Math.round(ImageUtils2.toCelsius(currently.getTemperature())) + "°C" + " (" + ImageUtils2.getLocalizedSummary(currently.getSummary(), this) + ")";
            if (new AppSettings(this).isFahrenheit()) {
                temperature = Math.round(currently.getTemperature()) + "°F" + " (" + ImageUtils2.getLocalizedSummary(currently.getSummary(), this) + ")";
            }
            int iconRes = ImageUtils2.getWeatherIconRes(currently.getIcon(), currently.getSummary());
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            // Request code 0 with FLAG_CANCEL_CURRENT, passed through pendingFlags, replaces any
            // earlier pending intent for MainActivity.
            PendingIntent pendingIntentToRefresh = PendingIntent.getActivity(context, 0, intentToRefresh, ImageUtils2.pendingFlags(PendingIntent.FLAG_CANCEL_CURRENT));
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Weather Daily Notification Channel_ID")
                    .l(pendingIntentToRefresh)
                    .n(address.getAddressName())
                    .m(temperature)
                    .q(Color.WHITE)
                    .C(iconRes)
                    .B(true);
            notificationBuilder.g(Notification.CATEGORY_SERVICE);
            Notification notification = notificationBuilder.b();
            // The assignment replaces every flag set by the builder with auto-cancel alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            // The channel is ensured after building and before notify, so on Android O and later
            // the notification has a channel to post to.
            createDailyNotificationChannel(context, notificationBuilder);

            // Id 1100 is fixed, so each new daily notification replaces the previous one.
            notificationManager.notify(1100, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
