/*
 * Dialog dismiss handler with two behaviours picked by type. Type 0 resets a
 * DailyTimeDialogFragment's picker state to NONE. Any other type tears down a
 * DailyWeatherNewsPopup by unregistering its time-change receiver and then calling its dismiss
 * listener.
 */
package app.listeners;

import android.content.DialogInterface;

import app.permission.DailyWeatherNewsPopup;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DismissHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;

        switch (this.type) {
            case 0 -> {
                DailyTimeDialogFragment.PickerState pickerState = DailyTimeDialogFragment.PickerState.NONE;
                ((DailyTimeDialogFragment) obj).pickerState = pickerState;
            }
            default -> {
                DailyWeatherNewsPopup dailyWeatherNewsPopup = (DailyWeatherNewsPopup) obj;
                dailyWeatherNewsPopup.getClass();
                // Any exception from unregistering, such as a receiver that was never registered,
                // is swallowed so the dismiss listener still runs.
                try {
                    dailyWeatherNewsPopup.getService().unregisterReceiver(dailyWeatherNewsPopup.getMTimeChangeReceiver());
                } catch (Exception unused) {
                }
                dailyWeatherNewsPopup.getDismissListener().invoke();
            }
        }
    }
}
