package app.onboarding;

import app.notification2.PermissionUtils;

import com.obralix.weather.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Marks a step advance as pending, then opens the settings screen for the activity. */
public final class OnboardingFinishAction implements Function0 {
  public final OnboardingFragment fragment;
  public final MainActivity activity;

  public OnboardingFinishAction(OnboardingFragment fragment, MainActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public Object invoke() {
    // Set before leaving for settings, so the dismiss listener does not also move to step 2.
    fragment.pendingStepAdvance = true;
    PermissionUtils.openLocationSettings(activity);
    return Unit.INSTANCE;
  }
}
