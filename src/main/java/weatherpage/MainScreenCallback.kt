/*
 * Dispatches on type. Type 0 hands air-quality data to a WeatherPageFragment, and type 1 sets a
 * Long home address id on a LocationListFragment's navigation and refreshes its items. Any other
 * type finishes onboarding-variant selection on MainActivity: it clears the in-progress state,
 * then, only while the activity is alive and the welcome screen is still due, turns the variant
 * into a RouteSpec. It applies that spec's flags, opens the target screen in fl_container, and
 * finally hides the splash screen once the new view is ready to draw.
 */
package weatherpage

import android.os.Bundle
import androidx.core.view.OneShotPreDrawListener
import app.di.AppServices
import app.home2.LocationListFragment
import app.navigation.WelcomeFragment
import app.onboarding.OnboardingFragment
import app.onboarding.OnboardingFragment2
import app.onboarding.OnboardingVariant
import app.onboarding.RouteSpec
import app.onboarding.RouteTarget
import app.onboarding.WelcomePlaylistFragment
import com.blankj.utilcode.util.FragmentUtils
import com.obralix.weather.R
import com.obralix.weather.ui.main.MainActivity
import com.weather.airquality.models.aqi.AqiAllData
import mainscreen.ShowViewRunnable

class MainScreenCallback(val owner: Any, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p: Any?): Unit {
        when (type) {
            0 -> {
                (owner as WeatherPageFragment).showAirQuality(
                    p as AqiAllData
                )
            }
            1 -> {
                // p must be a Long here; any other value throws ClassCastException.
                val targetValue = p as Long
                val binding = (owner as LocationListFragment).mBinding
                binding.navigation.setHomeAddressId(targetValue)
                binding.navigation.updateItems()
            }
            else -> {
                val activity = owner as MainActivity
                val variant = p as OnboardingVariant
                // These two are cleared before the liveness check, so they reset even when the
                // activity is finishing or destroyed.
                activity.isOpaInProgress = false
                activity.abTestHelper = null
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (AppServices.instance == null) {
                        AppServices.instance = AppServices()
                    }
                    val services = AppServices.instance!!
                    val prefs = services.getPreferencesHelper(activity)
                    // If the welcome screen is no longer due, nothing else runs: no flags change,
                    // no screen is added and the splash is left as it is.
                    if (prefs.isMustShowWelcomeScreen) {
                        // Each variant fixes four choices. CONTROL changes no flags, and OPTION_D
                        // is the only variant that clears the welcome flag and the only
                        // non-control one that leaves the startup queue alone. WELCOME_B,
                        // WELCOME_C and WELCOME_E suppress the queue and mark the flow not done.
                        // The when has no else branch, so a new enum constant needs a branch here.
                        val plan = when (variant) {
                            OnboardingVariant.CONTROL -> {
                                RouteSpec(target = RouteTarget.CONTROL_WELCOME, suppressStartupQueue = false, clearMustShowWelcome = false, markAbFlowNotDone = false)
                            }
                            OnboardingVariant.WELCOME_B -> {
                                RouteSpec(target = RouteTarget.WELCOME_B, suppressStartupQueue = true, clearMustShowWelcome = false, markAbFlowNotDone = true)
                            }
                            OnboardingVariant.WELCOME_C -> {
                                RouteSpec(target = RouteTarget.WELCOME_C, suppressStartupQueue = true, clearMustShowWelcome = false, markAbFlowNotDone = true)
                            }
                            OnboardingVariant.OPTION_D -> {
                                RouteSpec(target = RouteTarget.OPTION_D, suppressStartupQueue = false, clearMustShowWelcome = true, markAbFlowNotDone = true)
                            }
                            OnboardingVariant.WELCOME_E -> {
                                RouteSpec(target = RouteTarget.WELCOME_E, suppressStartupQueue = true, clearMustShowWelcome = false, markAbFlowNotDone = true)
                            }
                        }
                        if (plan.suppressStartupQueue) {
                            activity.isStartupHandled = true
                        }
                        if (plan.clearMustShowWelcome) {
                            prefs.isMustShowWelcomeScreen = false
                        }
                        if (plan.markAbFlowNotDone) {
                            // The flow-done flag is written false and the variant's enum name
                            // stored with it; CONTROL writes neither.
                            prefs.putBoolean("pref_ab_onboarding_flow_done", false)
                            prefs.putString("pref_ab_onboarding_variant", variant.name)
                        }
                        // CONTROL_WELCOME keeps its fragment in onboardingFragment, while
                        // WELCOME_B, WELCOME_C and WELCOME_E keep theirs in secondaryFragment.
                        // OPTION_D adds no fragment and instead locks the drawer and shows
                        // onboarding steps.
                        when (plan.target) {
                            RouteTarget.WELCOME_C -> {
                                val fragment = WelcomePlaylistFragment()
                                fragment.arguments = Bundle()
                                activity.secondaryFragment = fragment
                                FragmentUtils.add(activity.supportFragmentManager, fragment, R.id.fl_container, false, false)
                            }
                            RouteTarget.CONTROL_WELCOME -> {
                                val args = Bundle()
                                val fragment = WelcomeFragment()
                                fragment.arguments = args
                                activity.onboardingFragment = fragment
                                FragmentUtils.add(activity.supportFragmentManager, fragment, R.id.fl_container, false, false)
                            }
                            RouteTarget.WELCOME_B -> {
                                val fragment = OnboardingFragment2()
                                fragment.arguments = Bundle()
                                activity.secondaryFragment = fragment
                                FragmentUtils.add(activity.supportFragmentManager, fragment, R.id.fl_container, false, false)
                            }
                            RouteTarget.OPTION_D -> {
                                activity.setDrawerLocked(true)
                                activity.showOnboardingSteps()
                            }
                            RouteTarget.WELCOME_E -> {
                                val fragment = OnboardingFragment()
                                fragment.arguments = Bundle()
                                activity.secondaryFragment = fragment
                                FragmentUtils.add(activity.supportFragmentManager, fragment, R.id.fl_container, false, false)
                                // WELCOME_E also asks the home fragment's view model, when both
                                // exist, to detect a suggested location.
                                activity.homeFragment?.viewModel?.detectSuggestedLocation()
                            }
                        }
                        // secondaryFragment's view is preferred over onboardingFragment's. With a
                        // view, the splash is hidden from a one-shot pre-draw listener, just
                        // before that view first draws; with neither view available, it is hidden
                        // immediately.
                        if (activity.isSplashShowing()) {
                            val settleView = (activity.secondaryFragment?.view ?: activity.onboardingFragment?.view)
                            if (settleView != null) {
                                OneShotPreDrawListener.add(settleView, ShowViewRunnable(settleView, activity))
                            } else {
                                activity.hideSplashScreen()
                            }
                        }
                    }
                }
            }
        }
    }
}
