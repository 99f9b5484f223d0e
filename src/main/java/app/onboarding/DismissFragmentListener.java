package app.onboarding;

import android.content.DialogInterface;

/** Moves the onboarding to step 2 when the dialog is dismissed, unless an advance is already pending. */
public final class DismissFragmentListener implements DialogInterface.OnDismissListener {
  public final OnboardingFragment fragment;

  public DismissFragmentListener(OnboardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Skip when an advance is already pending or binding is null, so step 2 is not entered twice.
    if (fragment.pendingStepAdvance || fragment.binding == null) {
      return;
    }
    if (fragment.canAdvance()) {
      fragment.goToStep(2);
    }
  }
}
