/*
 * Refreshes the weather behind one widget on request. onHandleWork needs WIDGET_REFRESH and a
 * nonzero ADDRESS_ID, looks the address up, posts refreshTarget to the main-thread handler and
 * waits while refreshing is set. refresh either locates first or goes straight to refreshIfStale,
 * which fetches only when the cached weather is at least thirty minutes old. finish and
 * finishWithError clear refreshing, record the widget state and redraw the widgets.
 */
package com.gartevia.weatherforecast3.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import data.AddressManager;

import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;

import config.AppConfig;

import location.LocationCallback;
import location.LocationLoader;

import callback.WeatherCallback;

import weather.WeatherLoader;

import logging.AppLogger;
import common.NetworkUtils;

import widgets.WidgetStateHelper;

import utils.LocaleHelper;
import utils.SystemUtils;
import utils.ImageUtils2;

@Deprecated
public class WidgetDataService extends JobIntentService {

    private Handler handler = new Handler();
    private Address targetAddress;
    /**
     * Volatile because the worker thread's loop reads it while main-thread code sets and clears
     * it.
     */
    private volatile boolean refreshing = false;
    /**
     * Extras of the current job; refresh reads USER_REFRESH_WIDGET from them.
     */
    private Bundle extras;
    private AddressManager dataStore;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A separate AddressManager opened for this service and closed in onDestroy. It is
            // left null after a failed init, which makes onHandleWork stop at once.
            dataStore = new AddressManager();
            dataStore.init(this, "com.wftab.weather.forecast");
        } catch (Exception e) {
            dataStore = null;
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataStore != null) {
            dataStore.close(this);
        }
    }

    /**
     * Returns true when the caller must stop. With no address or database it finishes now; offline
     * it finishes after 1.5 s. Past that it logs, and returns false only when
     * SystemUtils.isServiceDisabled reports true; otherwise it finishes and returns true.
     * refreshing is set before the network check and stays set on the false path.
     */
    private boolean tryManualRefresh(Address address) {
        if (address == null || dataStore == null || dataStore.database() == null) {
            finish();
            return true;
        }
        refreshing = true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handler.postDelayed(() -> finish(), 1500);
            return true;
        }
        AppLogger.log("WIDGET_REFRESH MANUAL: " + address.getAddressName());
        if (SystemUtils.isServiceDisabled(this)) return false;

        finish();
        return true;
    }

    public void refresh(Address address) {
        if (tryManualRefresh(address)) return;

        boolean isUserRefresh = extras != null
                && extras.getBoolean("USER_REFRESH_WIDGET", false);
        // For a user refresh of the current-location address without permission, coordinates of
        // exactly 0,0 are reported as failed and any others go to refreshIfStale. With permission,
        // the device is located first.
        if (address.getIsCurrentAddress() && isUserRefresh) {
            // Refresh Current address
            if (!ImageUtils2.hasLocationPermission(this)) {
                if (address.getLatitude() == 0 && address.getLongitude() == 0) {
                    finishWithError(address);
                } else {
                    refreshIfStale(address);
                }
                return;
            }
            handler.post(() -> locateAndRefresh(address));
        } else {
            refreshIfStale(address);
        }
    }

    /**
     * Example: weather updated 10 minutes ago is 600000 ms old, below 1800000, so the service
     * finishes after 3 s without fetching. After 40 minutes, or with no stored weather, it
     * fetches.
     */
    private void refreshIfStale(Address address) {
        final double latitude = address.getLatitude();
        final double longitude = address.getLongitude();
        final WeatherEntity weatherEntity = dataStore.database().weatherOf(address.getId());
        if (weatherEntity != null) {
            boolean isOutdated = System.currentTimeMillis() - weatherEntity.getUpdated() >= 1800000L;
            if (!isOutdated) {
                // cache not outdate
                handler.postDelayed(() -> finish(), 3000);
                return;
            }
        }
        handler.post(() -> fetchWeather(latitude, longitude, address));
    }

    /**
     * On success the widget state is set and marked updated, and finish runs one second later. On
     * error the address is marked failed and the service finishes at once.
     */
    private void fetchWeather(double latitude, double longitude, Address address) {
        new WeatherLoader(LocaleHelper.wrapContext(this), AppConfig.getInstance().getLanguage(), new WeatherCallback() {
            @Override
            public void onSuccess(String lastRefresh, long addressId) {
                WidgetStateHelper.setState(String.valueOf(addressId));
                handler.postDelayed(() -> retry(), 1000);
                WidgetStateHelper.markUpdated(addressId);
            }

            @Override
            public void onError(String lastRefresh, long addressId) {
                WidgetStateHelper.markFailed(addressId);
                finish();
            }

            private void retry() {
                finish();
            }
        }).fetch(latitude, longitude, address.getId());
    }

    /**
     * After a successful locate, tryManualRefresh decides the outcome. True marks the target
     * failed; false refreshes the database's current address rather than target.
     */
    private void locateAndRefresh(Address target) {
        new LocationLoader(LocaleHelper.wrapContext(this), AppConfig.getInstance().getLanguage(), new LocationCallback() {
            @Override
            public void onSuccess(long addressId) {
                Address address = WidgetDataService.this.dataStore.database().currentAddress();
                if (tryManualRefresh(target)) {
                    finishWithError(target);
                } else {
                    refreshIfStale(address);
                }
            }

            @Override
            public void onError(Exception error) {
                finishWithError(target);
            }
        }).start(this);

    }

    private void finishWithError(Address target) {
        WidgetStateHelper.markFailed(target.getId());
        finish();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (dataStore == null) {
            stopSelf();
            return;
        }
        if (intent.getExtras() != null) {
            try {
                extras = intent.getExtras();
                if (extras.containsKey("WIDGET_REFRESH")
                        && extras.containsKey("ADDRESS_ID")) {
                    long addressId = extras.getLong("ADDRESS_ID");
                    if (addressId != 0) {
                        // The address is read through the AddressManager singleton, not through
                        // this service's own dataStore.
                        targetAddress = AddressManager.getInstance().database().findAddress(addressId);
                        handler.post(() -> refreshTarget());
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e);
                refreshing = false;
            }
        }

        // Keep the work alive until the async refresh finishes
        while (refreshing) {
        }

    }

    private void refreshTarget() {
        refresh(targetAddress);
    }

    /**
     * Clears refreshing first so the wait in onHandleWork ends even if the steps below throw. The
     * widget state is keyed by targetAddress's ID.
     */
    private void finish() {
        refreshing = false;
        try {
            WidgetStateHelper.setState(String.valueOf(targetAddress.getId()));
            ImageUtils2.refreshWidgets(this);
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
