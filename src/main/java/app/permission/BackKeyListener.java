/*
 * Counts back-key events on a DailyWeatherNewsPopup's dialog in the popup's own backPressCount
 * field. Every back key event the dialog delivers counts, since no key action is filtered, and the
 * count is never reset here.
 */
package app.permission;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.utils.CollectionUtils;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final DailyWeatherNewsPopup owner;

    public BackKeyListener(DailyWeatherNewsPopup owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_BACK == i) {
            DailyWeatherNewsPopup owner = this.owner;
            // A hint on the second back press, the popup closes on the fourth.
            if (++owner.backPressCount == 2) {
                CollectionUtils.showToast(owner.getContext(), 2131821116, 0);
            }
            // Counts above 4 match neither check, so later events do nothing more here.
            if (owner.backPressCount == 4) {
                owner.closePopup();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // receives it.
        return false;
    }
}
