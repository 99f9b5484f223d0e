/*
 * Packs two UI callbacks into one single-argument function, picked by kind. Kind 0 reads the
 * argument as an Integer and opens the text-to-speech guide for that id. Any other kind hides the
 * radar view and reports the selected layer key to the view's listener.
 */
package ads.config;

import android.view.View;

import com.obralix.weather.data.models.radar.RadarLayer;
import com.obralix.weather.services.TextToSpeechService;


import app.extensions.ViewExtKt;

import app.home.callbacks.LayerSelectCallback;

import radar.RadarLayerAdapter;
import radar.RadarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UiInvokeAdapter implements Function1 {
    public final Object obj;
    public final int kind;

    public UiInvokeAdapter(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                // A null or non-Integer argument fails here with an exception.
                int serviceId = ((Integer)arg).intValue();
                new TextToSpeechService.OpenTtsGuide((TextToSpeechService) obj, serviceId).open();
                return Unit.INSTANCE;
            default:
                RadarView radarView = (RadarView) obj;
                // The view is hidden before the listener runs, whether or not any layer is
                // reported.
                if (radarView.getVisibility() == View.VISIBLE) {
                    ViewExtKt.setGone(radarView);
                }
                RadarLayerAdapter radarLayerAdapter = radarView.adapter;
                if (radarLayerAdapter != null) {
                    String key = "wind";
                    // An index outside the list falls back to "wind". For example, with 3 layers,
                    // index -1 or 3 reports "wind" and index 1 reports that layer's getLayer()
                    // value.
                    if (radarLayerAdapter.selectedIndex >= 0 && radarLayerAdapter.selectedIndex < radarLayerAdapter.radarLayerList.size()) {
                        key = ((RadarLayer) radarLayerAdapter.radarLayerList.get(radarLayerAdapter.selectedIndex)).getLayer();
                    }
                    // A null layer name from getLayer() means the listener is not called.
                    if (key != null) {
                        LayerSelectCallback layerSelectCallback = radarView.listener;
                        if (layerSelectCallback != null) {
                            layerSelectCallback.invoke(key);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
