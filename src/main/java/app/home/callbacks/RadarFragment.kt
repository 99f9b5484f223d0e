/*
 * Hosts a weather radar map screen, either standalone with its own toolbar and back handling or as
 * a page inside the home view pager with the toolbar hidden. onViewCreated builds a WebView at
 * runtime and hands it, with the progress, date, layer and bottom views, to RadarWebController. It
 * then wires the view model's address and unit LiveData to reload the map or rebuild the radar
 * overlay. A RadarView overlay is created on the first radar-button tap and toggled afterwards,
 * and hideRadar resets the buttons and label with it. onClassSelected pauses or resumes the web
 * view as pages change.
 */
package app.home.callbacks

import com.obralix.weather.R

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.base.ScreenAnalyticsFragment
import com.obralix.norterio.models.Address
import app.ui.binding.HomeLayoutBinding
import app.di.AppServices
import app.debugsettings.ActionClickListener2
import app.extensions.enableMarquee
import app.extensions.setGone
import app.extensions.setVisible
import org.greenrobot.eventbus.EventBus
import weatherpage.LocationPageFragment
import radar.RadarView

class RadarFragment : ScreenAnalyticsFragment(), LocationPageFragment {
    /**
     * Read from the arguments in onViewCreated; when true, the toolbar, the back-press callback
     * and button-click logging are all skipped.
     */
    var isInHomeViewPager = false
    /**
     * Main-looper handler whose pending messages are all dropped in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    val mainHandler: Handler get() = handler

    var binding: HomeLayoutBinding? = null
    internal var viewModel: RadarViewModel? = null
    /**
     * Stays null if building the WebView throws, so every use goes through a safe call.
     */
    var presenter: RadarWebController? = null
    var address: Address? = null
    /**
     * Null until the first radar-button tap creates the overlay.
     */
    var radarContainer: RadarView? = null
    /**
     * Layer key that selects the label text; the "wind" default is replaced by the saved
     * preference in onViewCreated.
     */
    internal var weatherType: String = "wind"

    override fun getScreenName(): String {
        return "weatherRadar"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.home_layout, container, false)
        binding = HomeLayoutBinding.bind(v)
        // Scoping to the fragment keeps the same view model across view recreations, which is why
        // EventBus registration below checks first.
        viewModel = ViewModelProvider(this)[RadarViewModel::class.java]
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hiding first resets the buttons and label while the binding is still set.
        hideRadar()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Hides the overlay whenever state is saved; nothing is written into outState.
        hideRadar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            isInHomeViewPager = it.getBoolean("EXTRA_IS_IN_HOME_VIEW_PAGER")
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        if (!isInHomeViewPager) {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        }
        // Read before updateLabel below so the label matches the saved layer.
        weatherType = AppServices.instance!!.getPreferencesHelper(appContext).radarLayerType
        binding?.run {
            toolbarBinding.contentLayout.isVisible = !isInHomeViewPager
            if (!isInHomeViewPager) {
                toolbarBinding.toolbar.title = getString(R.string.radar)
                toolbarBinding.toolbar.enableMarquee()
                toolbarBinding.titleView.isSelected = true
            }
            // Creating a WebView can throw when the system WebView is unavailable. Only a message
            // containing "webview" shows the toast and navigates back; any other exception is
            // swallowed and presenter stays null.
            try {
                val webView = WebView(requireContext())
                webView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                webView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_content_background))
                webContainer.addView(webView)
                val controller = RadarWebController(
                    requireActivity(),
                    webView,
                    progressBar,
                    dateView,
                    isInHomeViewPager,
                    layerButton,
                    this@RadarFragment,
                    bottomLayout,
                )
                // Only a true value hides the overlay; false and null are ignored.
                controller.mapLoadFailed.observe(viewLifecycleOwner) { failed ->
                    if (failed == true) {
                        hideRadar()
                    }
                }
                presenter = controller
            } catch (e: Exception) {
                e.message?.let {
                    if (it.contains("webview")) {
                        Toast.makeText(
                            requireContext(), R.string.webview_not_found, Toast.LENGTH_LONG
                        ).show()
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }
            // Shown whether or not the controller was created.
            legendContainer.isVisible = true
            zoomInButton.isVisible = true
            zoomOutButton.isVisible = true
            updateLabel()
            toolbarBinding.toolbar.isSelected = true
            toolbarBinding.toolbar.setNavigationOnClickListener {
                hideRadar()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            // Toggles the overlay: a visible one is hidden; otherwise it is created on the first
            // tap or shown again. Insertion at index 0 puts it ahead of the web view in the
            // container's child order.
            radarButton.setOnClickListener {
                val container = radarContainer
                if (container != null && container.visibility == View.VISIBLE) {
                    hideRadar()
                } else {
                    if (container == null) {
                        val radarView = RadarView(requireActivity(), LayerSelectCallback(this@RadarFragment, 0))
                        radarContainer = radarView
                        webContainer.addView(
                            radarView, 0, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                        // A new radar view starts hidden; the first tap shows it.
                        radarView.setVisible()
                    } else {
                        container.setVisible()
                    }
                    // true swaps the icon to the map and hides the zoom buttons while the overlay
                    // is shown.
                    updateButtons(true)
                    updateLabel()
                }
            }
            zoomInButton.setOnClickListener {
                presenter?.webView?.zoomIn()
            }
            zoomOutButton.setOnClickListener {
                presenter?.webView?.zoomOut()
            }
            tvReloadNow.setOnClickListener(ActionClickListener2(this@RadarFragment, 2))
            layerButton.setOnClickListener {
                if (!isInHomeViewPager) {
                    logButtonClick("layers", "")
                }
            }
        }
        // Each emitted address is kept for onClassSelected and passed to loadMap.
        viewModel?.addressLiveData?.observe(viewLifecycleOwner) {
            address = it
            presenter?.loadMap(it)
        }
        // Rebuilds the overlay's children after a unit change; before the overlay exists this does
        // nothing.
        viewModel?.getUnitChangedLiveData()?.observe(viewLifecycleOwner) {
            radarContainer?.let { container ->
                container.removeAllViews()
                container.setupViews()
            }
        }
        // A missing "address_id" yields -1, which loadAddress ignores. Registration is guarded
        // because this runs on every view recreation while the view model lives on, and EventBus
        // rejects a second registration; the view model unregisters itself in onDestroy.
        viewModel?.let { vm ->
            val context = requireContext()
            arguments?.let {
                vm.loadAddress(context, it.getLong("address_id", -1L))
            }
            if (!EventBus.getDefault().isRegistered(vm)) {
                EventBus.getDefault().register(vm)
            }
        }
    }

    /**
     * Back first closes a visible overlay; only otherwise, and only outside the pager, is the
     * screen removed.
     */
    val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isInHomeViewPager) {
                logButtonClick("back", "")
            }
            val container = radarContainer
            if (container != null && container.visibility == View.VISIBLE) {
                hideRadar()
            } else {
                if (!isInHomeViewPager) {
                    // Remove this screen from the activity, then show the main screen again
                    with(requireActivity()) {
                        val fragmentManager = supportFragmentManager
                        // commitAllowingStateLoss lets the removal go through even after state is
                        // saved; the pending transaction is forced to run now only when the
                        // activity is at least STARTED and the manager's state is not saved.
                        fragmentManager.beginTransaction().remove(this@RadarFragment)
                            .commitAllowingStateLoss()
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                            && fragmentManager.isStateSaved.not()
                        ) {
                            fragmentManager.executePendingTransactions()
                        }
                    }
                    showFragmentInMain(this@RadarFragment)
                }
            }
        }
    }

    /**
     * Loads the map first if it is not loaded yet and an address is known. The web view resumes
     * only when this class is selected; any other class pauses it.
     */
    override fun onClassSelected(selectedClass: Class<*>) {
        val p0 = presenter
        if (p0 != null) {
            if (!p0.isMapLoaded) {
                val ad = address
                if (ad != null) {
                    p0.loadMap(ad)
                }
            }
            if (selectedClass == RadarFragment::class.java) {
                p0.resumeWebView()
            } else {
                p0.webView.onPause()
            }
        }
    }

    /**
     * A null id is ignored and index is not used.
     */
    override fun onAddressChanged(id: Long?, index: Int) {
        if (id != null) {
            viewModel?.loadAddress(requireContext(), id)
        }
    }

    /**
     * The overlay is rebuilt from scratch for the new configuration; the web view is left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        radarContainer?.let {
            it.removeAllViews()
            it.setupViews()
        }
    }

    /**
     * Safe to call before the overlay exists; buttons and label are reset in every case.
     */
    fun hideRadar() {
        val container = radarContainer
        if (container != null && container.visibility == View.VISIBLE) {
            container.setGone()
        }
        updateButtons(false)
        updateLabel()
    }

    /**
     * The label is always made visible. For example "rh" shows the humidity string, while an
     * unknown key shows the literal text "wind".
     */
    fun updateLabel() {
        binding?.labelView?.setVisible()
        binding?.labelView?.let { labelView ->
            val context = appContext
            labelView.text = when (weatherType) {
                "clouds" -> context.getString(R.string.clouds)
                "pressure" -> context.getString(R.string.pressure)
                "rh" -> context.getString(R.string.humidity)
                "rain" -> context.getString(R.string.precipitation)
                "temp" -> context.getString(R.string.temp)
                "wind" -> context.getString(R.string.wind)
                "waves" -> context.getString(R.string.waves)
                "currents" -> context.getString(R.string.currents)
                else -> "wind"
            }
        }
    }

    /**
     * true shows the map icon and hides zoom; false shows the radar icon and shows zoom.
     */
    fun updateButtons(radar: Boolean) {
        binding?.let {
            it.radarButton.setImageResource(if (radar) R.drawable.ic_map else R.drawable.radar)
            it.zoomInButton.isVisible = !radar
            it.zoomOutButton.isVisible = !radar
        }
    }
}
