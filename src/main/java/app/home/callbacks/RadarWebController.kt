package app.home.callbacks

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.di.AppServices
import app.events.SettingEventType
import com.blankj.utilcode.util.NetworkUtils
import com.obralix.norterio.models.Address
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import radarmap.RadarMapHelper

/**
 * Drives the radar map page in [webView]: loads it for an address, pans it on later addresses,
 * applies the saved layer, reloads after a failed load when the network returns, and follows the
 * lifecycle of [lifecycleOwner]. [loadingView] shows while the page loads; [contentView] shows
 * with a failed load; [layerView] and [bottomView] show only with a loaded map. With
 * [needsTouchFix] on old systems the page is paused 15 s after the last touch.
 */
class RadarWebController @JvmOverloads constructor(
    private val activity: FragmentActivity,
    val webView: WebView,
    private val loadingView: View?,
    private val contentView: View?,
    private val needsTouchFix: Boolean = false,
    private val layerView: View? = null,
    lifecycleOwner: LifecycleOwner = activity,
    private val bottomView: View? = null,
) : DefaultLifecycleObserver, NetworkUtils.OnNetworkStatusChangedListener {
    private val logTag = "RadarWebController"
    val handler = Handler(Looper.getMainLooper())
    private var settingsApplied = false
    private var hasError = false
    private var address: Address? = null
    private var currentLayer = "wind"

    /** True once the page has finished its first load; later addresses only pan the map. */
    var isMapLoaded = false
        private set

    /** 1 while a page loads, 0 when it finished, -1 on an HTTP error. */
    val liveData = MutableLiveData<Int>()

    /** Posts true when a load ends with an error, false when it succeeds. */
    val mapLoadFailed = MutableLiveData<Boolean>()

    private val lifecycle = lifecycleOwner.lifecycle

    init {
        lifecycle.addObserver(this)
        webView.setBackgroundColor(0)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    private fun setupWebView() {
        if (settingsApplied) return
        settingsApplied = true
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            loadsImagesAutomatically = true
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setSupportZoom(true)
            setNeedInitialFocus(true)
            if (Build.VERSION.SDK_INT >= 23) offscreenPreRaster = true
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                hasError = false
                showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only the first finished load applies the layer, 2.5 s later.
                if (!isMapLoaded) {
                    handler.postDelayed({
                        RadarMapHelper.showOverlay(activity, webView, "temp")
                        loadLayer(currentLayer)
                    }, 2500L)
                }
                isMapLoaded = true
                setupTouchListener()
                val failed = hasError
                webView.visibility = if (failed) View.GONE else View.VISIBLE
                contentView?.visibility = if (failed) View.VISIBLE else View.GONE
                layerView?.visibility = if (failed) View.GONE else View.VISIBLE
                bottomView?.visibility = if (failed) View.GONE else View.VISIBLE
                loadingView?.visibility = View.GONE
                liveData.value = 0
                mapLoadFailed.value = failed
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= 23 && error != null) {
                    updateHasError(error.errorCode)
                    Log.d(logTag, "onReceivedError: ${error.errorCode} ${error.description}")
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (Build.VERSION.SDK_INT < 23) updateHasError(errorCode)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                hasError = true
                Log.d(logTag, "onReceivedHttpError: ${errorResponse?.statusCode}")
                liveData.value = -1
            }
        }
    }

    /** Host lookup, connect and timeout failures (-2, -6, -8) count as a failed load. */
    private fun updateHasError(errorCode: Int) {
        hasError = errorCode == -2 || errorCode == -6 || errorCode == -8
    }

    private fun savedLayer(): String {
        if (AppServices.instance == null) AppServices.instance = AppServices()
        return AppServices.instance!!.getPreferencesHelper(activity).radarLayerType
    }

    private fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        contentView?.visibility = View.GONE
    }

    fun loadMap(address: Address) {
        currentLayer = savedLayer()
        setupWebView()
        this.address = address
        if (isMapLoaded) {
            // The page is kept; the map only pans to the address.
            handler.postDelayed({
                RadarMapHelper.moveToLocation(webView, address.latitude, address.longitude)
            }, 200L)
            RadarMapHelper.showOverlay(activity, webView, "temp")
            setupTouchListener()
        } else {
            showLoading()
            webView.stopLoading()
            liveData.value = 1
            webView.loadUrl(RadarMapHelper.buildRadarUrl(activity, address, currentLayer))
        }
    }

    /** Loads the whole page again for [address], and the layer once it has finished. */
    fun reloadMap(address: Address) {
        isMapLoaded = false
        loadMap(address)
    }

    // The names the radar's click and selection callbacks call.
    fun loadRadar(address: Address) = loadMap(address)
    fun reloadRadar(address: Address) = reloadMap(address)

    fun loadLayer(layer: String) {
        currentLayer = layer
        RadarMapHelper.changeLayer(activity, webView, layer)
    }

    private fun shouldUseTouchFix(): Boolean = needsTouchFix && Build.VERSION.SDK_INT <= 23

    private fun setupTouchListener() {
        if (shouldUseTouchFix()) {
            resumeWebView()
            webView.setOnTouchListener(TouchHandler(this, 0))
            handler.postDelayed(TaskRunnable(this, 0), 15000L)
        }
    }

    fun resumeWebView() {
        webView.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingEvents(event: SettingEventType) {
        if (event != SettingEventType.RADAR_LAYER_TYPE_CHANGED) return
        val layer = savedLayer()
        currentLayer = layer
        // Before the first load finishes only the layer is kept; the delayed first apply uses it.
        if (isMapLoaded) {
            if (shouldUseTouchFix()) {
                resumeWebView()
                loadLayer(layer)
                handler.postDelayed(TaskRunnable(this, 0), 15000L)
            } else {
                loadLayer(layer)
            }
        }
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        val address = address
        if (address != null && hasError) reloadMap(address)
    }

    override fun onDisconnected() {}

    override fun onResume(owner: LifecycleOwner) {
        resumeWebView()
    }

    override fun onPause(owner: LifecycleOwner) {
        webView.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        handler.removeCallbacksAndMessages(null)
        webView.stopLoading()
        webView.destroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        address = null
    }
}
