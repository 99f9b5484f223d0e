/*
 * Shows a weather radar map in a WebView for the current address and manages its load lifecycle.
 * loadMapRadar either schedules loadRadarWebView, which builds the map URL and installs the page
 * and progress clients, or, once a page is up, just recenters it through JavaScript. The
 * pageLoaded and loadFailed flags decide between a full reload and a recenter; they are shared by
 * the clients, the timeout task, the click handlers and the network callback. Failures go through
 * showRadarError, which retries a limited number of times before showing a reload button. The drop
 * menu lists overlay types and reports picks back through onRadarTypeSelected.
 */
package com.gartevia.weatherforecast3.ui.home.tabRadar;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import radar.RadarPresenter;
import radar.RadarView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartevia.weatherforecast3.models.radar.RadarType;
import com.obralix.norterio.models.Address;
import com.wftab.weather.forecast.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.JavaScriptBridge;
import listeners.NetworkListener;
import listeners.RadarListener;
import menu.OverlayMenuView;
import base.NavigationPresenter;
import base.RefreshableFragment;
import tools.ImageUtils2;
import radarhelper.LayerUtils;
import radarhelper.SessionState;
import prefs.AppSettings;
import logging.AppLogger;
import common.NetworkUtils;
import radar.RadarPresenterImpl;

public class TabRadarFragment extends RefreshableFragment<RadarPresenter>
    implements RadarView, RadarListener, NetworkListener {

    @BindView(R.id.tv_type_radar)
    TextView tvTypeRadar;
    @BindView(R.id.iv_drop_menu)
    ImageView ivDropMenu;
    @BindView(R.id.web_view_radar)
    WebView webViewRadar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.fr_drop_menu_radar)
    FrameLayout frDropMenuRadar;
    @BindView(R.id.rl_content_radar)
    RelativeLayout rllContentRadar;
    @BindView(R.id.lnl_action_radar)
    LinearLayout lnlActionRadar;
    @BindView(R.id.rl_layers)
    View rlLayers;
    @BindView(R.id.iv_radar_reload)
    View ivRadarReload;
    @BindView(R.id.iv_move_to_current_location)
    View ivRelocate;
    @BindView(R.id.btn_reload_radar)
    TextView btnReloadRadar;

    /**
     * Location the map is centered on; while it is null, or at exactly 0,0, loadRadarWebView
     * returns without loading anything.
     */
    private Address address;
    /**
     * Whether the overlay drop menu is showing; toggleDropMenu flips it, and picking a type or
     * refreshing the radar resets it to false.
     */
    private boolean menuOpen = false;
    /**
     * Set by the first onPageFinished of a load; while it is true and loadFailed is false,
     * loadMapRadar only recenters instead of reloading.
     */
    private boolean pageLoaded = false;
    /**
     * Set by the timeout, by errors and by showRadarError; when true, a network change or a
     * relocate click forces a full reload.
     */
    private boolean loadFailed = false;
    private String radarType = SessionState.DEFAULT_RADAR_TYPE;
    private List<String> layers = new ArrayList<>(Arrays.asList(SessionState.DEFAULT_LAYERS));
    /**
     * Counts automatic retries used by showRadarError; only onReload resets it to zero.
     */
    private int retryCount;
    /**
     * Created lazily and shared by the timeout and the delayed page-ready step, so removeCallbacks
     * can cancel a pending timeout.
     */
    private Handler handler;

    /**
     * Opening needs a connection, but closing is always allowed, so the menu can still be
     * dismissed offline.
     */
    private void toggleDropMenu() {
        if (!menuOpen && !NetworkUtils.isConnected(getActivityContext())) {
            NetworkUtils.showMessage(getActivityContext(), getString(R.string.network_not_found));
            return;
        }
        menuOpen = !menuOpen;
        if (menuOpen) {
            showDropMenu();
        } else {
            hideDropMenu();
        }
    }

    /**
     * Restarts the timeout rather than stacking it: removing the pending task first gives each
     * page start a fresh 90 second window. onPageStarted calls this, and onPageFinished cancels
     * it.
     */
    private void startLoadTimeout() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(loadTimeoutTask);
        handler.postDelayed(loadTimeoutTask, 90 * 1000); // 90 seconds timeout
    }

    /**
     * Fires only if no onPageFinished arrived within the window; it stops the load and routes into
     * showRadarError, which may retry.
     */
    Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (webViewRadar != null) {
                webViewRadar.stopLoading();
                rlProgress.setVisibility(View.GONE);
                loadFailed = true;
                showRadarError();
            }
        }
    };

    private void hideDropMenu() {
        if (frDropMenuRadar != null && ivDropMenu != null) {
            frDropMenuRadar.removeAllViews();
            frDropMenuRadar.setVisibility(View.GONE);
            ivDropMenu.setImageResource(R.drawable.ic_layers_white_24dp);
        }
    }

    /**
     * Both flags are reset before the early returns, so a call with no address still clears a
     * failed state and hides the reload button. The settings enable JavaScript and DOM storage for
     * the map page and prefer cached copies, and the bridge is exposed to the page under the name
     * Android.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadRadarWebView() {
        btnReloadRadar.setVisibility(View.GONE);
        pageLoaded = false;
        loadFailed = false;
        if (webViewRadar == null || webViewRadar.getSettings() == null) {
            return;
        }
        if (address == null || (address.getLatitude() == 0 && address.getLongitude() == 0)) {
            return;
        }
        WebSettings webSettings = webViewRadar.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setOffscreenPreRaster(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The query carries latitude, longitude, the overlay for the current radar type and any
        // extra layer parameters for that type; for example, lat 51.5 and lng -0.12 give
        // lat=51.5&lng=-0.12.
        String url = "https://api.service.example/en/apiv2/map.php?lat="
            + address.getLatitude()
            + "&lng="
            + address.getLongitude()
            + "&overlay="
            + SessionState.getOverlayParam(radarType)
            + SessionState.getLayerParams(getContext(), radarType)
            + "&application_id=APPLICATION_ID_PLACEHOLDER";

        AppLogger.logWarning(url);
        webViewRadar.addJavascriptInterface(
            new JavaScriptBridge(getContext(), this), "Android"
        );
        webViewRadar.setBackgroundColor(0);
        webViewRadar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webViewRadar.loadUrl(url);
        if (rlProgress != null && tvProgress != null) {
            rlProgress.setVisibility(View.VISIBLE);
            tvProgress.setText("0%");
        }

        // Mirrors load progress into the percentage label; exceptions are swallowed, so a progress
        // event arriving after the views are unbound does nothing.
        webViewRadar.setWebChromeClient(new WebChromeClient() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onProgressChanged(WebView view, int progress) {
                try {
                    tvProgress.setText(String.format("%d%%", progress));
                } catch (Exception ignore) {
                }
            }
        });
        webViewRadar.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (handler == null) {
                    handler = new Handler();
                }
                AppLogger.log("onPageFinished:\nurl: " + url);
                if (url.contains("tiles.overlay.example")) {
                    btnReloadRadar.setVisibility(View.GONE);
                }
                if (rlProgress != null) {
                    rlProgress.setVisibility(View.GONE);
                }
                setRadarContentVisibility(View.VISIBLE);
                // The page finished in time, so the pending timeout is cancelled.
                handler.removeCallbacks(loadTimeoutTask);
                // Only the first finish of a load that has not failed schedules onPageReady, 1.5
                // seconds later, so later finishes of the same load do not recenter again.
                if (!pageLoaded && !loadFailed) {
                    pageLoaded = true;
                    handler.postDelayed(() -> onPageReady(), 1500);
                }
            }

            // Each page start hides the map, shows the spinner and restarts the 90 second timeout;
            // loadFailed is cleared after the timeout is armed.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLogger.log("onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                if (rlProgress != null) {
                    rlProgress.setVisibility(View.VISIBLE);
                }
                setRadarContentVisibility(View.GONE);
                startLoadTimeout();
                loadFailed = false;
            }

            // Recenters on the address, reapplies the selected radar type through the page, then
            // tells the presenter whether the radar is loaded.
            private void onPageReady() {
                AppLogger.log(SessionState.PAGE_LOADED_MESSAGE);
                moveRadarToPosition();
                SessionState.applyRadarType(getContext(), webViewRadar, radarType);
                if (getPresenter() != null) {
                    getPresenter().setRadarLoaded(pageLoaded);
                }
            }

            // Before the page has loaded, any error other than a failed host lookup goes to
            // showRadarError and its retries. A host lookup failure, or any error after load, only
            // sets loadFailed to !pageLoaded. A lookup failure before load therefore waits for a
            // network change or a relocate click to reload.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLogger.logWarning(error.getDescription());
                if (!TextUtils.equals(error.getDescription(), "net::ERR_NAME_NOT_RESOLVED") && !pageLoaded) {
                    showRadarError();
                    return;
                }
                loadFailed = !pageLoaded;
            }

            // A URL that is null or not https is swallowed by returning true, so the WebView never
            // navigates to it; https URLs get the default handling.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.log("shouldOverrideUrlLoading: " + url);
                if (url == null || !isHttpsUri(Uri.parse(url))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Applies the same https-only rule to the request-based overload; a null request falls
            // through to the default.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null) {
                    AppLogger.log("shouldOverrideUrlLoading - WebResourceRequest: "
                        + request.getUrl());
                    if (!isHttpsUri(request.getUrl())) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    /**
     * The scheme check ignores case, so HTTPS passes; a null Uri, or one without a scheme, fails.
     */
    private static boolean isHttpsUri(Uri uri) {
        return uri != null && "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * Restores full scale over 100 ms; animateClick uses it as its second half.
     */
    private static void animateViewIn(View view) {
        ViewCompat.animate(view).scaleX(1).scaleY(1).setDuration(100).start();
    }

    /**
     * Shows or hides the map, its title and its action row together; a failure, such as a view
     * that is already unbound, is printed and ignored.
     */
    private void setRadarContentVisibility(int visibility) {
        try {
            webViewRadar.setVisibility(visibility);
            tvTypeRadar.setVisibility(visibility);
            lnlActionRadar.setVisibility(visibility);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a call to the page's W.maps.setView with the stored coordinates, e.g.
     * W.maps.setView([51.5,-0.12]). Map settings are reapplied even when no address is set, and
     * errors are logged, not thrown.
     */
    private void moveRadarToPosition() {
        try {
            if (address != null && webViewRadar != null) {
                StringBuilder js = new StringBuilder();
                js.append("W.maps.setView([");
                js.append(address.getLatitude());
                js.append(",");
                js.append(address.getLongitude());
                js.append("])");
                webViewRadar.evaluateJavascript(js.toString(), null);
                AppLogger.log("moveRadarToPosition" + "\n" + js.toString());
            }
            SessionState.applyMapSettings(getContext(), webViewRadar);
        } catch (Exception ex) {
            AppLogger.logError(ex);
        }
    }

    /**
     * Shrinks the view to 80% over 150 ms, then animateViewIn scales it back to full size.
     */
    private void animateClick(View view) {
        ViewCompat.animate(view)
            .scaleX(0.8F).scaleY(0.8F).setDuration(150)
            .withEndAction(() -> animateViewIn(view))
            .start();
    }

    /**
     * The menu view gets the fragment's own layers list and this fragment as its listener, so
     * selections come back through onRadarTypeSelected.
     */
    private void showDropMenu() {
        frDropMenuRadar.setVisibility(View.VISIBLE);
        ivDropMenu.setImageResource(R.drawable.ic_close_white_24dp);
        if (frDropMenuRadar != null) {
            OverlayMenuView layersMenuView = new OverlayMenuView(getActivityContext(), layers, this);
            frDropMenuRadar.addView(layersMenuView);
        }
    }

    /**
     * Retries while retryCount is below 2. The first failure sets it to 1 and reloads, and the
     * second sets it to 2 and reloads. The third shows the reload button, hides the map and
     * reports the radar as not loaded to the presenter.
     */
    private void showRadarError() {
        loadFailed = true;
        webViewRadar.stopLoading();
        if (retryCount < 2) {
            retryCount++;
            loadMapRadar();
        } else {
            AppLogger.logWarning("showRadarErrorButton");
            btnReloadRadar.setVisibility(View.VISIBLE);
            pageLoaded = false;
            if (rlProgress != null) {
                rlProgress.setVisibility(View.GONE);
            }
            setRadarContentVisibility(View.GONE);
            if (getPresenter() != null) {
                getPresenter().setRadarLoaded(pageLoaded);
            }
        }
    }

    /**
     * Reads the saved radar type and pushes it into the page already loaded, without a reload.
     */
    @Override
    public void onRefreshRadar() {
        menuOpen = false;
        hideDropMenu();
        radarType = AppSettings.getInstance().getRadarType();
        SessionState.applyRadarType(getContext(), webViewRadar, radarType);
    }

    /**
     * Updates only the title and the WebView background; the page content is not touched.
     */
    @Override
    public void refreshRadarType() {
        radarType = AppSettings.getInstance().getRadarType();
        tvTypeRadar.setText(SessionState.getRadarTitle(getActivityContext(), radarType));
        webViewRadar.setBackgroundColor(0);
        webViewRadar.setDrawingCacheBackgroundColor(0);
    }

    /**
     * A network change reloads only after a failure; otherwise the loaded map is just recentered.
     */
    @Override
    public void onNetworkChanged() {
        try {
            if (loadFailed) {
                loadMapRadar();
            } else {
                moveRadarToPosition();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The type is applied to the current page at once. A full reload follows only when the
     * presenter asks for it, and clearing pageLoaded makes loadMapRadar take the reload branch.
     */
    @Override
    public void onRadarTypeSelected(RadarType radarType) {
        menuOpen = false;
        tvTypeRadar.setText(radarType.title);
        this.radarType = radarType.type;
        hideDropMenu();
        SessionState.applyRadarType(getContext(), webViewRadar, radarType.type);
        if (!presenter.shouldReloadRadar(radarType.type)) {
            return;
        }
        pageLoaded = false;
        loadMapRadar();
    }

    /**
     * The field is set either way, but the presenter receives the address, and the menu is closed,
     * only when a presenter exists.
     */
    public void setLocation(Address address) {
        this.address = address;
        if (getPresenter() != null) {
            getPresenter().setAddress(this.address);
            hideDropMenu();
        }
    }

    /**
     * The WebView is stopped and destroyed here, so no method may touch it after this point.
     */
    @Override
    public void onDestroy() {
        webViewRadar.clearCache(true);
        webViewRadar.stopLoading();
        webViewRadar.destroy();
        super.onDestroy();
    }

    /**
     * Uses the same split as onNetworkChanged, except that a working page also gets the radar type
     * reapplied.
     */
    @OnClick(R.id.iv_move_to_current_location)
    void moveToCurrentLocation() {
        animateClick(ivRelocate);
        if (loadFailed) {
            loadMapRadar();
        } else {
            moveRadarToPosition();
            SessionState.applyRadarType(getContext(), webViewRadar, radarType);
        }
    }

    /**
     * Both reload views land here. Resetting retryCount gives a manual reload its own two
     * automatic retries, and clearing pageLoaded forces the full-load branch.
     */
    @OnClick({R.id.iv_radar_reload, R.id.btn_reload_radar})
    void onReload(View view) {
        retryCount = 0;
        animateClick(view);
        pageLoaded = false;
        loadMapRadar();
    }

    @OnClick(R.id.iv_drop_menu)
    void onShowMenuRadarOverlayType() {
        animateClick(ivDropMenu);
        toggleDropMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webViewRadar != null) {
            webViewRadar.onPause();
        }
    }

    /**
     * Chooses a full load when the last load failed or no page has finished yet, and a recenter
     * otherwise. The load is posted to a new Handler on the calling thread's looper, so it runs
     * after the current callback returns.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void loadMapRadar() {
        if (loadFailed || !pageLoaded) {
            AppLogger.logWarning("loadMapRadar");
            new Handler().post(() -> loadRadarWebView());
        } else {
            moveRadarToPosition();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * The incoming list is copied into the field's existing list, so the instance handed to the
     * drop menu stays the same; a null argument leaves it empty. The layers button is hidden when
     * the list is empty or LayerUtils finds none of its entries available.
     */
    @Override
    public void updateLayers(List<String> layers) {
        this.layers.clear();
        if (layers != null) {
            this.layers.addAll(layers);
        }

        if (this.layers.isEmpty() || LayerUtils.getAvailableLayers(getContext(), this.layers).isEmpty()) {
            rlLayers.setVisibility(View.GONE);
        } else {
            rlLayers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewRadar != null) {
            webViewRadar.onResume();
        }
    }

    public static TabRadarFragment newInstance() {
        return new TabRadarFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }

    @Override
    protected Class<? extends NavigationPresenter> getPresenterClass() {
        return RadarPresenterImpl.class;
    }

    @Override
    public void refreshMapSettings() {
        SessionState.applyMapSettings(getContext(), webViewRadar);
    }

    @Override
    public void showToast(String s) {
        ImageUtils2.showToast(getContext(), s);
    }

    /**
     * Only hides the reload button; no load is started here.
     */
    @Override
    public void onReloadClicked(View view) {
        btnReloadRadar.setVisibility(View.GONE);
    }

    /**
     * Refreshes the title from the saved radar type; the new address itself is not stored here.
     */
    @Override
    public void onAddressChanged(Address address) {
        tvTypeRadar.setText(SessionState.getRadarTitle(getActivityContext(), AppSettings.getInstance().getRadarType()));
    }
}
