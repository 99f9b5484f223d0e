/*
 * Shows a dialog that previews the weather for an address before it is added. setupDialogView
 * attaches the layout, starts a forecast request with the dialog as listener, wires the buttons,
 * sizes the content and shows a native ad. A successful forecast starts WeatherDataLoader, which
 * reads the stored entity into two shared holders, and WeatherViewUpdater, which draws them. A
 * failure sets loadFailed and shows the empty view. A later network reconnect retries only while
 * that flag is set.
 */
package app.weather

import android.app.Dialog
import android.content.Context
import app.weather3.WeatherDataHelper
import app.permission.BaseDialog
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import ads.AdsManager2
import app.base.ScreenTrackedDialog
import com.blankj.utilcode.util.BarUtils
import app.extensions.isLandscape
import app.extensions.safeRunOnBackgroundThread
import app.extensions.setGone
import app.extensions.setVisible
import app.onboarding.DispatchFunction1
import ui.LocationProvider
import app.ui.binding.CurrentWeatherBinding
import app.norterio.NorteRioManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.obralix.norterio.models.Address
import com.obralix.norterio.models.weather.Currently
import com.obralix.norterio.models.weather.DataHour
import com.obralix.norterio.models.weather.WeatherEntity
import app.weatherapi.ForecastListener
import loader.WeatherLoader
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class ConfirmAddLocationFragment(
    activity: FragmentActivity,
    val address: Address,
    screenName: String,
    timeout: Long
) : ScreenTrackedDialog(activity, screenName, timeout), ForecastListener,
    NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Set on failure and cleared on success; onConnected refetches only while it is true.
     */
    public var loadFailed = false
    var binding: CurrentWeatherBinding? = CurrentWeatherBinding.inflate(activity.layoutInflater)
    var weatherLoader: WeatherLoader? = null
    /**
     * Written by WeatherDataLoader, even when null, and read by WeatherViewUpdater, which asserts
     * it is non-null.
     */
    var weatherEntity: WeatherEntity? = null
    val weatherRepository = NorteRioManager.getInstance().getDao(activity.applicationContext)
    /**
     * Kept from the constructor for the orientation checks used when sizing the content.
     */
    val activity2: FragmentActivity = activity

    /** The host activity while the dialog is attached to it. */
    val currentActivity: FragmentActivity? get() = this.activity

    /**
     * The request uses the address's coordinates and id; results arrive through the listener's
     * onSuccess or onFailure.
     */
    fun fetchWeatherData(context: Context, address: Address, listener: ForecastListener) =
        WeatherDataHelper(context, listener).requestWeatherData(address.latitude, address.longitude, address.id)

    /** Runs once the address is added: hides the progress and closes the dialog. */
    fun dismissLoading() {
        binding?.progressBar?.setGone()
        dismiss()
    }

    fun showDialog() {
        BaseDialog.showDialog(this)
    }

    /**
     * Lets WeatherDataLoader report a missing stored entity through the same failure path as a
     * failed request.
     */
    fun onWeatherLoadFailed(locationId: Long, message: String?) = onFailure(locationId, message)

    override val popupName = "confirmAddLocation"

    fun setupDialogView(dialog: Dialog?) {
        binding?.run {
            dialog?.setContentView(rootView)
            firstButton.isEnabled = true

            // load weather
            fetchWeatherData(rootView.context, address, this@ConfirmAddLocationFragment)
            hourlyView.setLoadingViewVisible(true)

            // init listeners
            firstButton.setOnClickListener { dismiss() }
            val listener = LocationProvider(this@ConfirmAddLocationFragment, 1)
            secondButton.setOnClickListener(listener)

            // load address
            titleView.text = address.addressName

            // set width/height for the content view
            dividerView?.run {
                layoutParams?.let {
                    val theNavigationBarHeight =
                        if (activity2.isLandscape()) BarUtils.getNavBarHeight() * 1.6f else 0
                    // Example: a 1080-pixel-wide portrait screen gives a width of 1060. In
                    // landscape, 1.6 times the navigation bar height is also subtracted.
                    it.width = (ScreenUtils.getScreenWidth() - 20) - theNavigationBarHeight.toInt()
                    // Leave out 1/5 of the screen height (1/6 in landscape).
                    it.height =
                        ScreenUtils.getScreenHeight() - (if (activity2.isLandscape()) ScreenUtils.getScreenHeight() / 6 else ScreenUtils.getScreenHeight() / 5)
                    // Reassigning the params makes the view apply the new size; a 2400-pixel-tall
                    // portrait screen ends up with a height of 1920.
                    layoutParams = it
                }
            }

            AdsManager2.getInstance().showNativeAdDialog(contentLayout)
        }
    }

    // ForecastListener
    override fun onSuccess(locationId: Long, forecast: String?) {
        // Nothing happens when the binding is gone.
        binding?.let {
            loadFailed = false
            it.tvEmpty.setGone()
            it.pgLoading.setGone()

            // Hourly weather
            val hourlyHolder = Ref.ObjectRef<List<DataHour>?>()
            // Current weather
            val currentlyHolder = Ref.ObjectRef<Currently?>()
            // The loader fills the two holders and the updater reads them, so the updater must run
            // after the loader. When the dialog is no longer attached, neither is started.
            currentActivity?.let { hostActivity ->
                safeRunOnBackgroundThread(
                    hostActivity,
                    WeatherDataLoader(this, hourlyHolder, currentlyHolder),
                    WeatherViewUpdater(currentlyHolder, hourlyHolder, it, this))
            }
        }
    }

    override fun onFailure(locationId: Long, message: String?) {
        loadFailed = true
        binding?.run {
            tvEmpty.setVisible()
            pgLoading.setGone()
            // Also stops the hourly view's loading state that setupDialogView turned on.
            hourlyView.setLoadingViewVisible(false)
        }
    }

    /**
     * The divider view is the one sized in setupDialogView.
     */
    override fun getContentView(): View? = binding?.run { dividerView }

    override fun onStart(time: Long) {}

    override val configChangeCallback: ((Configuration) -> Unit)? get() {
        return { DispatchFunction1(this, 2)(it) }
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        if (loadFailed) {
            currentActivity?.let {
                fetchWeatherData(it, address, this)
            }
        }
    }

    override fun onDisconnected() {}

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Checked first, so unregistering is skipped when this listener was never registered.
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(this)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
        }
    }
}
