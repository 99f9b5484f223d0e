package app.permission;

import androidx.fragment.app.FragmentActivity;

import app.base.ScreenTrackedDialog;

import org.jetbrains.annotations.NotNull;

public final class WeatherAlertRequest extends ScreenTrackedDialog {
   @Override
   @NotNull
   public final String getPopupName() {
      // Popup name used by ScreenTrackedDialog; keep it stable for tracking.
      return "weatherAlert";
   }

   public WeatherAlertRequest(FragmentActivity activity, String text, long value) {
      super(activity, text, value);
   }
}
