/*
 * One-argument function with two branches on caseId. Case 0 refreshes the background-permission
 * item on the nav menu fragment; any other value hides the radar view and reports its selected
 * layer name to the view's listener. The argument is cast to Boolean for case 0 and to Integer
 * otherwise.
 */
package app.debugsettings;

import com.obralix.weather.data.models.radar.RadarLayer;

import app.home.callbacks.LayerSelectCallback;
import radar.RadarLayerAdapter;
import radar.RadarView;
import app.extensions.ViewExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RadarLayerChangeHandler implements Function1 {
    public final int caseId;
    public final Object target;

    public RadarLayerChangeHandler(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String selectedLayer;
        if (this.caseId == 0) {
            Boolean checked = (Boolean) obj;
            NavMenuFragment navMenuFragment = (NavMenuFragment) this.target;
            navMenuFragment.updateRunningBackgroundPermissionItem();
            return Unit.INSTANCE;
        }
        ((Integer) obj).intValue();
        RadarView radarView = (RadarView) this.target;
        // Hides the view only when its visibility value is 0; any other visibility is left as it
        // is.
        if (radarView.getVisibility() == 0) {
            ViewExtKt.setGone(radarView);
        }
        RadarLayerAdapter radarLayerAdapter = radarView.adapter;
        if (radarLayerAdapter != null) {
            int index = radarLayerAdapter.selectedIndex;
            // An index outside the list, for example -1 or a value equal to the list size, falls
            // back to the layer name wind.
            if (index < 0 || index >= radarLayerAdapter.radarLayerList.size()) {
                selectedLayer = "wind";
            } else {
                selectedLayer = ((RadarLayer) radarLayerAdapter.radarLayerList.get(radarLayerAdapter.selectedIndex)).getLayer();
            }
            if (selectedLayer != null) {
                LayerSelectCallback layerSelectCallback = radarView.listener;
                if (layerSelectCallback != null) {
                    layerSelectCallback.invoke(selectedLayer);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
