/*
 * Bridges SharedPreferences changes to a weather view model: each watched key posts to one of the
 * model's LiveData fields, and every other key is ignored. A key is matched first by hashCode and
 * then confirmed with equals, so an unrelated key with the same hash returns without posting. The
 * daily, tomorrow and ongoing notification keys all feed enabledLiveData, so an observer sees only
 * the latest boolean and cannot tell which setting changed. postValue hands the value to the main
 * thread later, and values posted in quick succession can be merged into the last one.
 */
package app.debugsettings;

import android.content.SharedPreferences;

import notification.NotificationType;

    public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public final WeatherViewModel weatherViewModel;

        public PreferenceChangeListener(WeatherViewModel weatherViewModel) {
            this.weatherViewModel = weatherViewModel;
        }

        @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            // A null key is ignored, so nothing is posted for it.
            if (str != null) {
                WeatherViewModel weatherViewModel = this.weatherViewModel;
                switch (str.hashCode()) {
                    case -2138862485:
                        if (str.equals("pref_current_location_enable")) {
                            // The value comes from the helper rather than the passed preferences,
                            // so the post holds what the helper reports at this moment.
                            weatherViewModel.settingsChangedLiveData.postValue(Boolean.valueOf(weatherViewModel.preferencesHelper.isCurrentLocationEnable()));
                            return;
                        }
                        return;
                    case -2027114377:
                        if (str.equals("pref_ongoing_notification_enable")) {
                            weatherViewModel.enabledLiveData.postValue(Boolean.valueOf(weatherViewModel.preferencesHelper.isOngoingNotificationEnable()));
                            return;
                        }
                        return;
                    case -1611565803:
                        if (str.equals("pref_daily_notification_enable")) {
                            weatherViewModel.enabledLiveData.postValue(Boolean.valueOf(weatherViewModel.preferencesHelper.isDailyNotificationEnable()));
                            return;
                        }
                        return;
                    case -1206668226:
                        if (str.equals("pref_lock_screen_enable")) {
                            // The lock-screen case posts a fixed event with no on/off value, so
                            // observers have to read the setting themselves.
                            weatherViewModel.eventLiveData.postValue(NotificationType.LOCK_SCREEN);
                            return;
                        }
                        return;
                    case 420623859:
                        if (str.equals("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION")) {
                            // Read straight from the preferences with a false default, so a
                            // missing key posts false.
                            weatherViewModel.widgetsLiveData.postValue(Boolean.valueOf(weatherViewModel.preferencesHelper.getPreferences().getBoolean("PREF_USER_AGREED_ENABLE_RUNNING_BACKGROUND_PERMISSION", false)));
                            return;
                        }
                        return;
                    case 910263225:
                        if (str.equals("pref_tomorrow_notification_enable")) {
                            weatherViewModel.enabledLiveData.postValue(Boolean.valueOf(weatherViewModel.preferencesHelper.isTomorrowNotificationEnable()));
                            return;
                        }
                        return;
                }
            }
        }
    }
