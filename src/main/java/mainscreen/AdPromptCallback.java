/*
 * A startup-queue step that offers the unit-settings dialog from the home fragment. Once the
 * dialog's callback fires, it runs a WarningTask for that fragment. canShow answers false and
 * onPrepare and onComplete are empty, so all the work sits in tryShow.
 */
package mainscreen;

import androidx.fragment.app.FragmentActivity;

import com.obralix.weather.ui.main.MainActivity;

import app.home.HomeFragment;

import app.permission.UnitSettingDialog;

import app.weather.warning.WarningTask;

import app.extensions.DialogExtKt;

import helper.AppStartupQueueHelper;

public final class AdPromptCallback implements AppStartupQueueHelper.StepHandler {
    public final MainActivity activity;

    public AdPromptCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final boolean canShow() {
        return false;
    }

    @Override
    public final boolean tryShow() {
        HomeFragment homeFragment = this.activity.homeFragment;
        if (homeFragment == null) {
            return false;
        }
        final FragmentActivity fragmentActivity = homeFragment.getActivity();
        // No dialog is attempted unless the fragment has an activity and
        // DialogExtKt.isActivityAlive accepts it.
        if (fragmentActivity == null || !DialogExtKt.isActivityAlive(fragmentActivity)) {
            return false;
        }
        final WarningTask next = new WarningTask(homeFragment, 3);
        // tryShow returns whatever showDialog returns. The WarningTask runs only from the dialog's
        // callback, not at once.
        return new UnitSettingDialog(fragmentActivity, homeFragment.getScreenName()).showDialog(() -> {
            next.invoke();
            return kotlin.Unit.INSTANCE;
        });
    }
}
