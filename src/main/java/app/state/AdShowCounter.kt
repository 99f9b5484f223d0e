package app.state

import com.obralix.firebase_events.models.UserPropertyEv

/** Keeps the number of ads shown so far as an analytics user property. */
object AdShowCounter {
    @JvmStatic
    fun trackShowedCount(count: Int) = AnalyticsHelper.setUserProperty(UserPropertyEv("ad_showed_count", count.toString()))
}
