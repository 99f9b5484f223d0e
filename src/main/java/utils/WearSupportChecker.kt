package utils

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** The Wearable API comes with Google Play services: without them nothing is sent to a watch (a failing check counts as none). */
object WearSupportChecker {
    @JvmStatic
    fun isSupported(context: Context): Boolean = runCatching {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }.getOrDefault(false)
}
