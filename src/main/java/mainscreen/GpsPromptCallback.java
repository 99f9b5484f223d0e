/*
 * A startup-queue step for the GPS prompt that never shows anything itself: tryShow answers false,
 * and the prepare and complete hooks are empty.
 */
package mainscreen;

import app.notification2.PermissionUtils;

import com.obralix.weather.data.local.preference.PreferencesHelper;
import com.obralix.weather.ui.main.MainActivity;

import helper.AppStartupQueueHelper;

public final class GpsPromptCallback implements AppStartupQueueHelper.StepHandler {
    public final MainActivity activity;
    public final PreferencesHelper preferences;

    public GpsPromptCallback(MainActivity activity, PreferencesHelper preferencesHelper) {
        this.activity = activity;
        this.preferences = preferencesHelper;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final boolean canShow() {
        MainActivity mainActivity = this.activity;
        // Both fine and coarse location must be granted, and the do-not-show-again preference must
        // be false. A missing preference reads as false, so a fresh install passes the second
        // test.
        return PermissionUtils.INSTANCE.hasFineAndCoarseLocationPermission(mainActivity) && !this.preferences.getPreferences().getBoolean("pref_enable_gps_do_not_show_again", false);
    }

    @Override
    public final boolean tryShow() {
        return false;
    }
}
