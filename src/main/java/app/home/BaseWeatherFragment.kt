/*
 * An abstract base for the weather screens. It keeps their shared state in plain JVM fields and
 * shows a no-network dialog without stacking a second one over a visible one.
 */
package app.home

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.base.ScreenAnalyticsFragment
import app.permission.NoNetworkConnectDialog
import com.obralix.weather.data.local.preference.PreferencesHelper
import com.obralix.weather.ui.main.MainActivity
import com.obralix.norterio.models.Address
import app.utils.CollectionUtils
import java.util.TimeZone

abstract class BaseWeatherFragment : ScreenAnalyticsFragment() {


    @JvmField var progressDialog: NoNetworkConnectDialog? = null
    @JvmField var mainActivity: MainActivity? = null
    @JvmField var preferencesHelper: PreferencesHelper? = null
    @JvmField var currentAddress: Address? = null
    @JvmField var hasPendingUpdate = false
    @JvmField var locationCheckPending = false
    @JvmField var forceRefresh = false
    @JvmField var isDataLoaded = false
    @JvmField var hasPendingScroll = false
    @JvmField var weatherState = 0
    /**
     * The device default zone's raw offset in milliseconds, without daylight saving; since the
     * field is mutable, other code may replace it.
     */
    @JvmField var timezoneOffset: Int = TimeZone.getDefault().rawOffset
    @JvmField var lastUpdateTime = -1L
    /**
     * Posts to the UI thread whichever thread uses it.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun getScreenName(): String = ""

    /**
     * Returns true only when the device is offline and no dialog is showing. A dismissed dialog is
     * replaced by a new one, while a showing one makes the call return false, so dialogs never
     * stack.
     */
    fun showNoNetworkDialog(activity: FragmentActivity): Boolean {
        if (!CollectionUtils.isNetworkConnected(activity) && (progressDialog == null || !progressDialog!!.isShowing())) {
            progressDialog = NoNetworkConnectDialog(activity, getScreenName())
            progressDialog!!.showNoNetworkDialog()
            return true
        }
        return false
    }
}
