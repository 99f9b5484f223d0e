/*
 * Picks which notification defaults to use from a remote config value naming one of four options,
 * A to D. Each option holds two flags, one for bad weather warnings and one for realtime
 * notifications, covering every on/off pair.
 */
package com.obralix.weather.helper;

import android.annotation.SuppressLint;
import android.util.Log;
import app.helper.RemoteConfigHelper;

public final class NotificationAbTestHelper {
    private NotificationAbTestHelper() {}

    public static final NotificationAbTestHelper instance = new NotificationAbTestHelper();

    public enum NotificationDefaultValueOption {
        A(false, false),
        B(true, false),
        C(false, true),
        D(true, true);

        private final boolean badWeatherWarningEnable;
        private final boolean realtimeNotificationEnable;

        NotificationDefaultValueOption(boolean badWeatherWarningEnable, boolean realtimeNotificationEnable) {
            this.badWeatherWarningEnable = badWeatherWarningEnable;
            this.realtimeNotificationEnable = realtimeNotificationEnable;
        }

        public final boolean getBadWeatherWarningEnable() {
            return badWeatherWarningEnable;
        }

        public final boolean getRealtimeNotificationEnable() {
            return realtimeNotificationEnable;
        }
    }

    @SuppressLint("LogNotTimber")
    public final NotificationDefaultValueOption getDefaultValueOption() {
        String optionName = RemoteConfigHelper.Companion.getInstance().getNotificationDefaultValueOption();
        NotificationDefaultValueOption option;
        try {
            // valueOf needs an exact constant name; an unknown name throws
            // IllegalArgumentException and a null name throws NullPointerException.
            option = NotificationDefaultValueOption.valueOf(optionName);
        } catch (Exception e) {
            // Any failure falls back to A, which turns off both bad weather warnings and realtime
            // notifications.
            option = NotificationDefaultValueOption.valueOf("A");
        }
        boolean badWeatherWarning = option.getBadWeatherWarningEnable();
        boolean realtimeNotification = option.getRealtimeNotificationEnable();

        // The chosen option and both of its flags are logged on every call.
        Log.i("NotificationTestHelper", "getDefaultValueByOptionFromRemoteConfig: " + option + " | badWeatherWarning=" + badWeatherWarning + " | realtime notification=" + realtimeNotification);

        return option;
    }

}
