/*
 * Tracked dialog named "weatherAlert" that explains weather alerts. Its static helper builds a
 * non-cancelable AlertDialog with allow and not-allow buttons, attaches it to a new request and
 * shows it. The not-allow button runs WeatherAlertCancelAction and the allow button a
 * WeatherAlertAllowListener.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import app.base.ScreenTrackedDialog;
import app.debugsettings.NavMenuFragment;
import app.di.AppServices;
import android.app.AlertDialog;
import com.obralix.weather.R;

import org.jetbrains.annotations.NotNull;

public final class WeatherAlertRequest extends ScreenTrackedDialog {
   @Override
   @NotNull
   public final String getPopupName() {
      return "weatherAlert";
   }

   public WeatherAlertRequest(FragmentActivity activity, String text, long value) {
      // Arguments go straight to ScreenTrackedDialog; the helper passes the screen name and the
      // time.
      super(activity, text, value);
   }

   /**
    * Explains the alerts before they are first switched on, while "pref_weather_alert_dialog_explain"
    * is set; true when the dialog was shown and takes over the switch.
    */
   public static boolean showExplainDialogIfNeeded(FragmentActivity activity, NavMenuFragment owner, String screenName, long time) {
      // The preference defaults to true, so with no stored value the dialog is shown; a stored
      // false returns false without building anything.
      if (!AppServices.Companion.getPreferencesHelper(activity).getBoolean("pref_weather_alert_dialog_explain", true)) return false;
      WeatherAlertRequest request = new WeatherAlertRequest(activity, screenName, time);
      // setCancelable(false) stops back presses and outside taps from closing the dialog, so only
      // its two buttons end it.
      AlertDialog dialog = new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.weatherAlert)
            .setMessage(activity.getString(R.string.weatherAlertExplain) + "\n" + activity.getString(R.string.weatherAlertExplainDetail))
            .setPositiveButton(R.string.allow, new WeatherAlertAllowListener(owner, activity))
            .setNegativeButton(R.string.notAllow, (d, which) -> new WeatherAlertCancelAction(owner, request).invoke())
            .create();
      // The dialog is attached before showing, so the request that WeatherAlertCancelAction
      // dismisses holds this dialog.
      request.setDialog(dialog);
      request.showWithListeners(dialog, null, null);
      return true;
   }
}
