package app.onboarding;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FragmentUtils;

/** Pops the fragment back stack on Back, or finishes the activity when the stack is empty. */
public final class FragmentBackCallback extends OnBackPressedCallback {
  public final BaseWelcomeFragment fragment;

  public FragmentBackCallback(BaseWelcomeFragment fragment) {
    super(true);
    this.fragment = fragment;
  }

  @Override
  public void handleOnBackPressed() {
    FragmentActivity host = fragment.getHostActivity();
    if (host == null) {
      return;
    }
    // With an empty back stack there is nothing to pop, so Back leaves the activity.
    if (host.getSupportFragmentManager().getBackStackEntryCount() == 0) {
      host.finish();
    } else {
      // The pop happens before the back navigator is notified, and the navigator receives null.
      FragmentUtils.pop(host.getSupportFragmentManager());
      fragment.getBackNavigator().navigate(null);
    }
  }
}
