/*
 * A Runnable that refreshes the weather page shown in the home fragment, passing its refresh flag
 * on to postRefresh. It does nothing when the home fragment or its current page is absent.
 */
package mainscreen;

import app.home.HomeFragment;

import weatherpage.WeatherPageFragment;

import com.obralix.weather.ui.main.MainActivity;

public final class ShowPageRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean refresh;

    public ShowPageRunnable(MainActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = this.activity.homeFragment;
        if (homeFragment != null) {
            WeatherPageFragment currentPageWeather = homeFragment.currentPageWeather();
            if (currentPageWeather != null) {
                // The first two arguments are fixed at false and true; only the third varies with
                // the stored flag.
                currentPageWeather.postRefresh(false, true, this.refresh);
            }
        }
    }
}
