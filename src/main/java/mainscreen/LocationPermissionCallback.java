package mainscreen;

import helper.AppStartupQueueHelper;

import app.notification2.PermissionUtils;

import app.debugsettings.NavMenuFragment;

import android.os.Build;

import app.di.AppServices;

import com.obralix.weather.data.local.preference.PreferencesHelper;

import com.obralix.weather.ui.main.MainActivity;

/**
 * Overlay-permission prompt. canShow holds while a feature that draws over other apps (weather news,
 * lock screen) is on without the permission, and onPrepare disables those features in the side
 * menu if it exists and the permission is missing.
 */
public final class LocationPermissionCallback implements AppStartupQueueHelper.StepHandler {
    public final MainActivity activity;

    public LocationPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepare() {
        NavMenuFragment navMenuFragment = this.activity.sideMenuFragment;
        if (navMenuFragment != null) {
            navMenuFragment.disableWeatherFeatures();
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final boolean canShow() {
        PreferencesHelper preferences = AppServices.Companion.getPreferencesHelper(activity);
        return !PermissionUtils.INSTANCE.canDrawOverlays(activity) && (preferences.isWeatherNewsEnable() || preferences.isLockScreenEnable());
    }

    @Override
    public final boolean tryShow() {
        // Below API 23 there is no overlay permission to request; false reports nothing was shown.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        // Set before the request launches, so it is already true when the result comes back.
        mainActivity.overlayRequested = true;
        PermissionUtils.INSTANCE.requestOverlayPermission(mainActivity, mainActivity.activityResultLauncher);
        return true;
    }
}
