/*
 * Reacts to each change of the main activity's fragment back stack, using the activity's
 * startCount field as the depth seen before to tell pushes from pops. While entries are on the
 * stack, it pauses the web radar, unlocks the drawer and moves screen-view tracking between
 * fragments. When the stack empties, it restarts tracking on an onboarding or a secondary fragment
 * if one exists. Otherwise it restores the home screen and resets startCount. Consent is retried
 * whenever the depth drops below startCount and the startup queue is absent or completed.
 */
package mainscreen;

import app.debugsettings.NavMenuFragment;

import app.base.ScreenAnalyticsFragment;

import app.home.HomeFragment;

import app.ui.binding.MainBinding;

import app.analytics.ScreenViewEventHelper;

import helper.AppStartupQueueHelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.FragmentUtils;
import com.obralix.weather.ui.main.MainActivity;

import java.util.List;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        MainActivity mainActivity = this.activity;
        ScreenAnalyticsFragment fragment = null;
        ScreenAnalyticsFragment topFragment = null;
        // startCount still holds the depth recorded by an earlier callback; comparing it with this
        // new count is how the branches below tell a push from a pop.
        int backStackCount = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        // With the stack empty, a side menu that reports it navigated away gets its drawer closed.
        if (backStackCount == 0) {
            NavMenuFragment navMenuFragment = mainActivity.sideMenuFragment;
            if (navMenuFragment != null && navMenuFragment.getNavigatedAway()) {
                mainActivity.closeDrawer();
            }
        }
        // Only after popping back to the root. Example: startCount 1 and count 0 means a screen
        // was just closed; if the home pager then shows page 2, that page is reloaded with chart
        // data.
        if (backStackCount == 0 && mainActivity.startCount > 0) {
            HomeFragment homeFragment = mainActivity.homeFragment;
            if (!(homeFragment instanceof HomeFragment)) {
                homeFragment = null;
            }
            if (homeFragment != null) {
                MainBinding mainBinding = homeFragment.binding;
                if (mainBinding != null && mainBinding.viewpager.getCurrentItem() == 2) {
                    homeFragment.updatePageWithChartData(2, true);
                }
            }
        }
        // Example: going from depth 2 to 1, or from 1 to 0, qualifies. Consent is retried only
        // when no startup queue exists or the queue has completed, so it is not retried while the
        // queue is still running.
        if (backStackCount < mainActivity.startCount) {
            AppStartupQueueHelper homeBackgroundPermissionUi = mainActivity.appStartupQueue;
            if (homeBackgroundPermissionUi == null || homeBackgroundPermissionUi.isCompleted()) {
                mainActivity.tryShowConsentDialog();
            }
        }
        if (backStackCount > 0) {
            HomeFragment homeFragment2 = mainActivity.homeFragment;
            if (homeFragment2 != null) {
                homeFragment2.pauseWebRadar();
            }
            mainActivity.setDrawerLocked(false);
            // startCount 0 with count 1 is the first screen pushed over home, and it only marks
            // the home page invisible. Every other non-empty case adjusts tracking among the
            // fragments in the stack list.
            if (mainActivity.startCount != 0 || backStackCount != 1) {
                List<Fragment> fragmentsInStack = FragmentUtils.getFragmentsInStack(mainActivity.getSupportFragmentManager());
                int size = fragmentsInStack.size();
                if (size > 0) {
                    int startCount = mainActivity.startCount;
                    // Push case. Example: startCount 1, count 2, list size 2: the fragment at
                    // index 0, now covered, is told its screen is hidden. The range check keeps
                    // startCount - 1 inside the list.
                    if (1 <= startCount && startCount <= size && startCount < backStackCount) {
                        // A new screen was pushed over the previous one
                        Fragment previousFragment = fragmentsInStack.get(startCount - 1);
                        if (previousFragment != null) {
                            if (previousFragment instanceof ScreenAnalyticsFragment) {
                                fragment = (ScreenAnalyticsFragment) previousFragment;
                            }
                            if (fragment != null) {
                                fragment.trackScreenHidden();
                            }
                        }
                    } else if (size >= backStackCount) {
                        // Pop or other case. Example: startCount 3, count 2, size 2: the fragment
                        // at index 1, on top again, restarts its screen timer. The size check
                        // above keeps backStackCount - 1 a valid index.
                        Fragment lastFragment = fragmentsInStack.get(backStackCount - 1);
                        if (lastFragment != null) {
                            if (lastFragment instanceof ScreenAnalyticsFragment) {
                                topFragment = (ScreenAnalyticsFragment) lastFragment;
                            }
                            if (topFragment != null) {
                                topFragment.getScreenTimer().onScreenStart(null);
                            }
                        }
                    }
                }
            } else {
                HomeFragment homeFragment3 = mainActivity.homeFragment;
                if (homeFragment3 != null) {
                    homeFragment3.setCurrentPageVisibility(false);
                }
            }
            // Recorded on every non-empty path. The empty path below resets it to 0 only when it
            // falls through to home.
            mainActivity.startCount = backStackCount;
            return;
        }
        // Empty stack: an onboarding fragment is checked first, then a secondary fragment.
        // Whichever is found restarts its screen timer, and startCount, the drawer and the radar
        // are left as they were.
        ScreenAnalyticsFragment screenAnalyticsFragment = mainActivity.onboardingFragment;
        if (screenAnalyticsFragment != null) {
            ScreenViewEventHelper screenTimer = screenAnalyticsFragment.getScreenTimer();
            if (screenTimer != null) {
                screenTimer.onScreenStart(null);
            }
        } else {
            ScreenAnalyticsFragment screenAnalyticsFragment2 = mainActivity.secondaryFragment;
            if (screenAnalyticsFragment2 != null) {
                ScreenViewEventHelper screenTimer2 = screenAnalyticsFragment2.getScreenTimer();
                if (screenTimer2 != null) {
                    screenTimer2.onScreenStart(null);
                }
            } else {
                HomeFragment homeFragment4 = mainActivity.homeFragment;
                if (homeFragment4 != null) {
                    homeFragment4.resumeWebRadar();
                }
                // Back at home: the push counter and the location-request flag are reset, the
                // drawer is locked and the home page is marked visible again. This undoes the
                // first-push branch above.
                mainActivity.startCount = 0;
                mainActivity.isLocationRequested = false;
                mainActivity.setDrawerLocked(true);
                HomeFragment homeFragment5 = mainActivity.homeFragment;
                if (homeFragment5 != null) {
                    homeFragment5.setCurrentPageVisibility(true);
                }
            }
        }
    }
}
