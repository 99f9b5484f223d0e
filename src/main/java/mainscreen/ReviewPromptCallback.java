package mainscreen;

import com.obralix.weather.ui.main.MainActivity;

import app.home.HomeFragment;

import app.home.HomeSingleViewModel;

import helper.AppStartupQueueHelper;

import app.permission.NotificationPermissionDialog;

/**
 * The notification-permission step: canShow is always true, and tryShow shows the permission
 * dialog when a notification feature (or the welcome screen's pending request) needs it. onComplete
 * starts location tracking if both home fragment and view model exist.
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
        // showDefault is true when no dialog is needed; the dialog's own end goes on with the queue.
        return !NotificationPermissionDialog.NotificationPermissionLauncher.INSTANCE.showDefault(
                activity, activity.getScreenName(), activity.getCurrentTimestamp(), () -> {
                    activity.runStartupQueue();
                    return kotlin.Unit.INSTANCE;
                });
    }
}
