package onboarding

import com.obralix.weather.ui.main.MainActivity

/**
 * Held by AdsManager2 while the ads SDK starts from MainActivity: when the SDK reports ready,
 * ads.AdsInitListener reschedules the activity's delayed ads task through [fragment].
 */
class MainAdsInitListener(@JvmField val fragment: MainActivity)
