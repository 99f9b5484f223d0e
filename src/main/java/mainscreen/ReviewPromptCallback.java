package mainscreen;

import com.obralix.weather.ui.main.MainActivity;

import app.home.HomeFragment;

import app.home.HomeSingleViewModel;

import helper.AppStartupQueueHelper;

/**
 * Shows nothing, since tryShow is false, but canShow is always true. onComplete starts location
 * tracking if both home fragment and view model exist.
 */
public final class ReviewPromptCallback implements AppStartupQueueHelper.StepHandler {
    public final MainActivity activity;

    public ReviewPromptCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onComplete() {
        HomeFragment homeFragment = this.activity.homeFragment;
        if (homeFragment != null) {
            HomeSingleViewModel homeSingleViewModel = homeFragment.viewModel;
            if (homeSingleViewModel != null) {
                homeSingleViewModel.startLocationTracking();
            }
        }
    }

    @Override
    public final boolean canShow() {
        return true;
    }

    @Override
    public final boolean tryShow() {
        return false;
    }
}
