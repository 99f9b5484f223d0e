/*
 * A Runnable whose run asks the main activity to hide its splash screen, so that step can be
 * posted or delayed like any other task.
 */
package mainscreen;

import android.view.View;

import com.obralix.weather.ui.main.MainActivity;

public final class ShowViewRunnable implements Runnable {
    public final View view;
    public final MainActivity activity;

    public ShowViewRunnable(View view, MainActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.hideSplashScreen();
    }
}
