/*
 * Drives a web-based weather radar map in a WebView and keeps the loading, content and error views
 * in step with the page. loadAddress installs the WebView settings once, then either loads the
 * radar URL for an address or, once a page has finished, pans the existing map to it. The
 * WebViewClient callbacks track errors and page readiness and apply the chosen layer after the
 * first finish. The wrapper follows the activity lifecycle to pause, resume and destroy the
 * WebView, takes radar layer changes from EventBus and retries a failed load on reconnect. On
 * older devices an optional touch mode keeps the WebView paused except for a while after touches.
 */
package com.obralix.weather.ui.radar;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.extensions.ViewExtKt;

import com.blankj.utilcode.util.NetworkUtils;
import com.obralix.norterio.models.Address;

import config.FeatureFlags;
import app.AppContainer;
import provider.WeatherProvider;
import webbridge.RadarCallback;
import webbridge.RadarJsBridge;
import app.events.SettingEventType;
import radarmap.RadarMapHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WebRadarWrapper implements DefaultLifecycleObserver, NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Set by the client callbacks when a load fails. It decides whether onPageFinished shows the
     * WebView or the error views, and whether a reconnect reloads the page.
     */
    private boolean hasError;
    /**
     * Guards setupWebView, so the settings, the JS bridge and the client are installed only once
     * per wrapper.
     */
    private boolean settingsApplied;
    /**
     * Becomes true after a page finishes. While it is true, loadAddress pans the map instead of
     * loading a new URL; reloadAddress clears it.
     */
    private boolean pageReady;
    /**
     * Assigned in loadAddress; until then, layer-change events are ignored.
     */
    private WeatherProvider currentWeather;
    private final FragmentActivity activity;
    private final WebView webView;
    private View loadingView;
    private View contentView;
    /**
     * Together with the feature flag and the SDK level, this enables the pause-after-idle touch
     * handling.
     */
    private boolean needsTouchFix;
    private View errorView;
    private RadarCallback radarCallback;
    private Address address;
    private final String logTag;
    private final Handler mainHandler;
    /**
     * Layer name sent to the map. It starts as wind and is replaced from the weather provider in
     * loadAddress and on layer-change events.
     */
    private String currentLayer;
    // 1 while a page is loading, 0 when it finished, -1 on an HTTP error
    private final MutableLiveData loadingState;

    public WebRadarWrapper(FragmentActivity activity, WebView webViewRadar, View loadingView, View contentView, boolean needsTouchFix, View errorView, RadarCallback radarCallback) {
        this.activity = activity;
        this.webView = webViewRadar;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.needsTouchFix = needsTouchFix;
        this.errorView = errorView;
        this.radarCallback = radarCallback;
        this.logTag = "WebRadarWrapper";
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.currentLayer = "wind";
        loadingState = new MutableLiveData();
        // Observing the lifecycle makes onResume, onPause and onDestroy follow the activity. The
        // EventBus and network registrations below are undone in onDestroy.
        activity.getLifecycle().addObserver(this);
        // Colour 0 is fully transparent, so views behind the WebView show until the page draws.
        webViewRadar.setBackgroundColor(0);
        
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NetworkUtils.registerNetworkStatusChangedListener(this);

    }

    /**
     * Action 0 is ACTION_DOWN: it cancels every pending message on the main handler, including a
     * scheduled pause, a pan or a layer step, and resumes the WebView. Action 1 is ACTION_UP: it
     * schedules a pause 15 seconds later. Returning false leaves the touch to the WebView.
     */
    private static final boolean handleTouch(WebRadarWrapper wrapper, View view, MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                wrapper.scheduleDelayedPause();
            }
        } else {
            wrapper.mainHandler.removeCallbacksAndMessages(null);
            wrapper.resumeWebView();
        }
        return false;
    }

    private final void setupWebView() {
        if (this.settingsApplied) {
            return;
        }
        this.settingsApplied = true;

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true); 
        settings.setDomStorageEnabled(true); 
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        // Compatibility mode lets a secure page load some insecure content.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(true);
        settings.setNeedInitialFocus(true);
        if (Build.VERSION.SDK_INT >= 23) {
            settings.setOffscreenPreRaster(true);
        }
        
        // Exposes a RadarJsBridge to the page's JavaScript as the global object Android,
        // forwarding to the callback given in the constructor.
        this.webView.addJavascriptInterface(new RadarJsBridge(this.radarCallback), "Android");

        this.webView.setBackgroundColor(0);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClient() { 
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String errorMsgDetail = "";
                if(Build.VERSION.SDK_INT >= 23){
                    if(error != null){
                        // Only from API 23 does this overload carry an error object with a code;
                        // older devices report through the int overload further down.
                        errorMsgDetail = "\nerrorCode: " + error.getErrorCode()+" + \nerrorMsg: " + error.getDescription();
                        int errorCode = error.getErrorCode();
                        this.updateHasError(errorCode);
                    }
                }
                Log.d(WebRadarWrapper.this.logTag, "onReceivedError: " + errorMsgDetail);
            }

            @Override 
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                
                // The layer is applied only after the first finish since pageReady was last false,
                // 2.5 seconds later. Later finishes skip this step.
                if (!WebRadarWrapper.this.pageReady) {
                    WebRadarWrapper.this.mainHandler.postDelayed(() -> apply_layer(), 2500L);
                }
                
                WebRadarWrapper.this.pageReady = true;
                if (WebRadarWrapper.this.needsTouchFix) {
                    WebRadarWrapper.this.setupTouchListener();
                }
                try {
                    // After an error, the WebView is hidden and the content and error views are
                    // shown; otherwise the reverse. The loading view is hidden in both cases.
                    if (WebRadarWrapper.this.hasError) {
                        ViewExtKt.setGone(WebRadarWrapper.this.webView);
                        View contentView = WebRadarWrapper.this.contentView;
                        if(contentView != null) ViewExtKt.setVisible(contentView);
                        View errorView = WebRadarWrapper.this.errorView;
                        if(errorView != null) ViewExtKt.setVisible(errorView);
                    } else {
                        View contentView = WebRadarWrapper.this.contentView;
                        if(contentView != null) ViewExtKt.setGone(contentView);
                        View errorView = WebRadarWrapper.this.errorView;
                        if(errorView != null) ViewExtKt.setGone(errorView);
                        ViewExtKt.setVisible(WebRadarWrapper.this.webView);
                    }
                    View loadingView = WebRadarWrapper.this.loadingView;
                    if(loadingView != null) loadingView.setVisibility(8);
                } catch (Exception e) {
                    
                }
                 // This also runs after an HTTP error, so a -1 set there is replaced with 0 once
                 // the page finishes.
                 WebRadarWrapper.this.loadingState.setValue(0);

            }

            private void apply_layer(){
                // Shows the temperature overlay, then sends the current layer to the map.
                RadarMapHelper.INSTANCE.showOverlay(WebRadarWrapper.this.activity, WebRadarWrapper.this.webView, "temp");
                WebRadarWrapper.this.loadLayer(WebRadarWrapper.this.currentLayer);
            }

            @Override 
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page load clears the error flag and shows only the loading view.
                WebRadarWrapper.this.hasError = false;
                View loading = WebRadarWrapper.this.loadingView;
                if(loading != null) loading.setVisibility(0);
                View content = WebRadarWrapper.this.contentView;
                if(content != null) content.setVisibility(8);
                View error = WebRadarWrapper.this.errorView;
                if(error != null) error.setVisibility(8);
            }

            @Override 
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                WebRadarWrapper.this.hasError = true;
                Log.d(WebRadarWrapper.this.logTag, "onReceivedHttpError: " + String.valueOf(errorResponse != null ? errorResponse.getStatusCode() : null));
                WebRadarWrapper.this.loadingState.setValue(-1);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this overload supplies the code; from 23 the other overload handles
                // it, so a code is not counted twice.
                if (Build.VERSION.SDK_INT < 23) {
                    this.updateHasError(errorCode);
                }
            }

            private void updateHasError(int errorCode) {
                // Only -2, -6 and -8 (the WebViewClient host lookup, connect and timeout errors)
                // set the flag. Any other code clears it, so -8 gives true and -1 gives false.
                WebRadarWrapper.this.hasError = !(errorCode != -2 && errorCode != -6 && errorCode != -8);
            }
        });
    }

    /**
     * The provider's radar layer is read on each call, so a full load opens on the current choice.
     */
    public final void loadAddress(Address address) {
        WeatherProvider weatherProvider = AppContainer.Companion.getInstance().getWeatherProvider(this.activity);
        this.currentLayer = weatherProvider.getRadarLayer();
        this.currentWeather = weatherProvider;
        setupWebView();
        this.address = address;
        
        // When a page is ready, the map is panned after 200 ms and the temperature overlay is
        // shown again. Otherwise the loading view is shown, loadingState becomes 1 and the radar
        // URL for this address and layer is loaded.
        if (this.pageReady) {
            this.mainHandler.postDelayed(() -> moveToAddress(address), 200L);            
            RadarMapHelper.INSTANCE.showOverlay(this.activity, this.webView, "temp");

            if (this.needsTouchFix) {
                setupTouchListener();
            }

        } else {
            View loading = this.loadingView;
            if(loading != null) loading.setVisibility(0);
            View content = this.contentView;
            if(content != null) content.setVisibility(8);
            View error = this.errorView;
            if(error != null) error.setVisibility(8);

            // Stops any load still in progress before the new URL is requested.
            this.webView.stopLoading();
            this.loadingState.setValue(1);
            this.webView.loadUrl(RadarMapHelper.INSTANCE.buildRadarUrl(this.activity, address, this.currentLayer));
        }
    }
    
    private void moveToAddress(Address address) {
        RadarMapHelper.INSTANCE.moveToLocation(this.webView, address.getLatitude(), address.getLongitude());
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        resumeWebView();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        pauseWebView();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        Address address = this.address;
        // A reconnect retries only when an address has been loaded and the last load failed.
        // reloadAddress then forces a full page load.
        if(address != null && this.hasError){
            reloadAddress(address);
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        this.activity.getLifecycle().removeObserver(this);

        // Pending handler work is dropped before destroy, so no delayed pause, pan or layer step
        // reaches the destroyed WebView.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.webView.stopLoading();
        this.webView.destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        this.address = null;
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    private static final void pauseAfterDelay(WebRadarWrapper wrapper) {
        wrapper.pauseWebView();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSettingEvents(SettingEventType event) {
        // When the page is ready, the new layer is sent at once. With the touch mode on, the
        // WebView is resumed first and a pause is scheduled again afterwards. Before the page is
        // ready only the field changes, and the first page finish applies it.
        if (event == SettingEventType.RADAR_LAYER_TYPE_CHANGED) {
            WeatherProvider weatherProvider = this.currentWeather;
            if (weatherProvider != null) {
                String newLayer = weatherProvider.getRadarLayer();
                if (newLayer != null) {
                    this.currentLayer = newLayer;
                    if (this.pageReady) {

                        if(shouldUseTouchFix()){
                            resumeWebView();
                            loadLayer(newLayer);
                            scheduleDelayedPause();
                        }else{
                            loadLayer(newLayer);
                        }
                    }
                }
            }
        }
    }

    public final void loadLayer(String layer) {
        this.currentLayer = layer;
        RadarMapHelper.INSTANCE.changeLayer(this.activity, this.webView, layer);
    }
    
    public final void reloadAddress(Address address) {
        // Clearing pageReady makes loadAddress load the URL again and makes the next page finish
        // reapply the layer.
        this.pageReady = false;
        this.address = address;
        loadAddress(address);
    }
    
    public final boolean shouldUseTouchFix() {
        // True only when the feature flag is on, the constructor set needsTouchFix and the device
        // runs API 23 or lower.
        return FeatureFlags.INSTANCE.isEnabled() && this.needsTouchFix && Build.VERSION.SDK_INT <= 23;
     }
    
    /**
     * Resumes the WebView, routes touches to handleTouch and schedules the first pause, so the
     * WebView pauses 15 seconds after setup or after the last touch release.
     */
    private void setupTouchListener() {
        if (shouldUseTouchFix()) {
            resumeWebView();
            this.webView.setOnTouchListener((view, event) -> handleTouch(WebRadarWrapper.this, view, event)
            );
            
            scheduleDelayedPause();
        }
    }
    
    public final void pauseWebView() {
        this.webView.onPause();
    }
    
    public final void scheduleDelayedPause() {
        // Each call posts its own pause; only a touch-down or onDestroy removes pending ones.
        this.mainHandler.postDelayed(() -> pauseAfterDelay(WebRadarWrapper.this), 15000L);
    }
    
    public final void resumeWebView() {
        this.webView.onResume();
    }

    public final void showTemperatureLayer() {
        RadarMapHelper.INSTANCE.showOverlay(this.activity, this.webView, "temp");
    }

    /**
     * Returns the same mutable instance, so holders can observe it and also set values on it.
     */
    public final MutableLiveData getLoadingState() {
        return this.loadingState;
    }
}
