/*
 * A startup-queue step that shows the UMP consent form whenever the main activity's
 * shouldShowConsentForm says it is needed.
 */
package mainscreen;

import ads.ConsentManager;

import ads.ConsentStatus;

import com.obralix.weather.ui.main.MainActivity;

import helper.AppStartupQueueHelper;

public final class InterstitialPromptCallback implements AppStartupQueueHelper.StepHandler {
    public final MainActivity activity;

    public InterstitialPromptCallback(MainActivity activity) {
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
        return this.activity.shouldShowConsentForm();
    }

    @Override
    public final boolean tryShow() {
        MainActivity mainActivity = this.activity;
        // MainFormCallback handles the dismissal and moves consent to GATHERED. SHOWING is stored
        // only when the form actually opened, and the same boolean is returned as tryShow's
        // result.
        boolean showConsentForm = ConsentManager.Companion.getInstance(mainActivity).showConsentForm(mainActivity, new MainFormCallback(mainActivity));
        if (showConsentForm) {
            mainActivity.consentStatus = ConsentStatus.SHOWING;
        }
        return showConsentForm;
    }
}
