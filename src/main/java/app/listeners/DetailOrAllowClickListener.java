/*
 * Holds two unrelated click handlers selected by kind, with owner and argument cast per kind: an
 * activity and an Address for kind 0, and a permission dialog and a DeferredAction otherwise. Kind
 * 0 is debounced through the static timestamp WeatherUtils.lastAddressId, which the other
 * notification listeners also read and write.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.TomorrowNotificationEvent;
import app.extensions.ButtonClickTrackerKt;
import app.home.callbacks.DeferredAction;
import app.notification2.WeatherUtils;
import app.permission.LocationPermissionExplainDialog;

import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;
import com.obralix.norterio.models.Address;

/**
 * Kind 0 opens the details for an address from the tomorrow notification
 * screen, at most once per 300 ms.
 * <p>
 * Any other kind confirms the location permission explanation dialog and
 * runs the pending action.
 */
public final class DetailOrAllowClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object argument;

    public DetailOrAllowClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TomorrowNotificationFullScreenActivity act = (TomorrowNotificationFullScreenActivity) owner;
                Address add = (Address) argument;
                int defaultInt = TomorrowNotificationFullScreenActivity.DEFAULT_VALUE;
                // Example: with the last accepted click at 10,000 ms and now at 10,250, the gap is
                // 250, which is under 300, so the tap is dropped; at 10,300 it goes through.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300L) return;
                // The timestamp is stored before any work, so a second tap that arrives during
                // tracking or navigation is already rejected.
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
                ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.MORE_DETAIL);
                act.openTomorrowWeather(add);
                break;
            }
            default: {
                LocationPermissionExplainDialog dialog = (LocationPermissionExplainDialog) owner;
                DeferredAction callback = (DeferredAction) argument;
                dialog.setCancelOnDismiss(false);
                // getDialog() returns null when the fragment has no dialog, so dismiss is called
                // only when one exists.
                if (dialog.getDialog() != null) {
                    dialog.getDialog().dismiss();
                }
                dialog.logEvent("allow");
                callback.run();
                break;
            }
        }
    }
}
