/*
 * An AdHolder whose back-press hook calls onAdOPACompleted on the main activity. It does so only
 * when CacheHelper reports the cache invalid and the activity's OPA status is not yet COMPLETED.
 */
package mainscreen;

import ads.banner.AdHolder;

import com.obralix.weather.data.models.OPAStatus;
import com.obralix.weather.ui.main.MainActivity;

import app.state.CacheHelper;

public final class MainBackPressHandler extends AdHolder {
    public final MainActivity activity;

    public MainBackPressHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onBackPressed() {
        MainActivity mainActivity = this.activity;
        if (!CacheHelper.isCacheValid() && mainActivity.opaStatus != OPAStatus.COMPLETED) {
            mainActivity.onAdOPACompleted();
        }
    }
}
