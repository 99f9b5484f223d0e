/*
 * Back press handler that finishes the fragment's host activity.
 */
package app.onboarding;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Closes the hosting activity on Back. */
public final class BackPressCloseCallback extends OnBackPressedCallback {
  public final OnboardingFragment fragment;

  public BackPressCloseCallback(OnboardingFragment fragment) {
    // Passing true starts the callback enabled, so it handles Back presses as soon as it is
    // registered.
    super(true);
    this.fragment = fragment;
  }

  @Override
  public void handleOnBackPressed() {
    Activity host = fragment.getHostActivity();
    // With no host activity the press does nothing.
    if (host != null) {
      host.finish();
    }
  }
}
