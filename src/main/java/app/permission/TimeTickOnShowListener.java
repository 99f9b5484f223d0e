/*
 * On show of a DailyWeatherNewsPopup, registers the popup's time-change receiver for the system
 * TIME_TICK broadcast, which is sent once a minute.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.IntentFilter;

public final class TimeTickOnShowListener implements DialogInterface.OnShowListener {
    public final DailyWeatherNewsPopup owner;

    public TimeTickOnShowListener(DailyWeatherNewsPopup owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        DailyWeatherNewsPopup owner = this.owner;
        try {
            IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
            // Any exception from registration is swallowed, so the popup still shows, just without
            // minute updates.
            owner.getContext().registerReceiver(owner.getMTimeChangeReceiver(), filter);
        } catch (Exception e) {}
    }
}
