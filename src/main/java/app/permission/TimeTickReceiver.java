/*
 * Broadcast receiver that refreshes a DailyWeatherNewsPopup's time labels on each broadcast, but
 * only while the popup's dialog exists and is showing.
 */
package app.permission;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TimeTickReceiver extends BroadcastReceiver {
   public final DailyWeatherNewsPopup owner;

   public TimeTickReceiver(DailyWeatherNewsPopup owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      DailyWeatherNewsPopup owner = this.owner;
      Dialog dialog = owner.getDialog();
      // Broadcasts that arrive after the dialog has closed are ignored rather than updating views
      // that are no longer shown.
      if (dialog != null && dialog.isShowing()) {
         owner.updateTimeLabels();
      }
   }
}
