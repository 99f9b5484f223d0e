/*
 * Serves two callers, picked by type. Type 0 opens the notification detail screen for an address,
 * behind the shared 300 ms debounce. Any other type selects a radar layer row. target and argument
 * are cast per branch, so they must match the type given at construction.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.notification2.WeatherUtils;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;
import com.obralix.norterio.models.Address;

import java.util.HashMap;

import radar.RadarLayerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DetailOrLayerClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public DetailOrLayerClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        Object obj2 = this.argument;

        switch (this.type) {
            case 0 -> {
                HashMap<Integer, String> map = NotificationFullScreenActivity.pendingDeleteData;
                // Uses the same static WeatherUtils.lastClickTime gate as the other notification
                // listeners, and a rejected tap does not refresh the timestamp.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastClickTime < 300L)
                    return;
                WeatherUtils.lastClickTime = SystemClock.elapsedRealtime();
                ((NotificationFullScreenActivity) obj).openDetail((Address) obj2);
            }
            default -> {
                // The holder's current adapter position becomes the selection. The whole list is
                // then redrawn so the old and new rows both update, and onLayerSelected, if set,
                // receives the stored index.
                int absoluteAdapterPosition = ((RadarLayerAdapter.ViewHolder) obj2).getAbsoluteAdapterPosition();
                RadarLayerAdapter radarLayerAdapter = (RadarLayerAdapter) obj;
                radarLayerAdapter.selectedIndex = absoluteAdapterPosition;
                radarLayerAdapter.notifyDataSetChanged();
                Function1<Integer, Unit> function1 = radarLayerAdapter.onLayerSelected;
                if (function1 != null) {
                    function1.invoke(Integer.valueOf(radarLayerAdapter.selectedIndex));
                }
            }
        }
    }
}
