/*
 * Binding for the notification settings screen, built through inflate. The layout is inflated
 * against the parent without attaching and is attached by hand when asked. Each child is then
 * fetched from the new root with findViewById in constructor order. getRoot returns the
 * RelativeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.obralix.weather.R;

import com.obralix.weather.ui.notification.ItemNotificationSetting;

/**
 * Bound views of the notification settings screen: six ItemNotificationSetting rows, three
 * SwitchCompat toggles and a Toolbar, all required non-null.
 */
public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ItemNotificationSetting layoutDailyNotificationMorningTime;

  @NonNull
  public final ItemNotificationSetting layoutDailyNotificationAfternoonTime;

  @NonNull
  public final ItemNotificationSetting layoutDailyNotificationSelectLocation;

  @NonNull
  public final ItemNotificationSetting layoutTomorrowNotificationTime;

  @NonNull
  public final ItemNotificationSetting layoutTomorrowNotificationSelectLocation;

  @NonNull
  public final ItemNotificationSetting layoutOngoingNotificationLocation;

  /**
   * The switch parameters run daily, ongoing, tomorrow, unlike the rows, which put tomorrow before
   * ongoing.
   */
  @NonNull
  public final SwitchCompat switchDailyNotification;

  @NonNull
  public final SwitchCompat switchOngoingNotification;

  @NonNull
  public final SwitchCompat switchTomorrowNotification;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field order. The six rows share one type and the three switches share
   * another, so a swapped argument compiles but binds the wrong view.
   */
  public NotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemNotificationSetting layoutDailyNotificationMorningTime, @NonNull ItemNotificationSetting layoutDailyNotificationAfternoonTime,
      @NonNull ItemNotificationSetting layoutDailyNotificationSelectLocation, @NonNull ItemNotificationSetting layoutTomorrowNotificationTime,
      @NonNull ItemNotificationSetting layoutTomorrowNotificationSelectLocation, @NonNull ItemNotificationSetting layoutOngoingNotificationLocation,
      @NonNull SwitchCompat switchDailyNotification,
      @NonNull SwitchCompat switchOngoingNotification, @NonNull SwitchCompat switchTomorrowNotification, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.layoutDailyNotificationMorningTime = layoutDailyNotificationMorningTime;
    this.layoutDailyNotificationAfternoonTime = layoutDailyNotificationAfternoonTime;
    this.layoutDailyNotificationSelectLocation = layoutDailyNotificationSelectLocation;
    this.layoutTomorrowNotificationTime = layoutTomorrowNotificationTime;
    this.layoutTomorrowNotificationSelectLocation = layoutTomorrowNotificationSelectLocation;
    this.layoutOngoingNotificationLocation = layoutOngoingNotificationLocation;
    this.switchDailyNotification = switchDailyNotification;
    this.switchOngoingNotification = switchOngoingNotification;
    this.switchTomorrowNotification = switchTomorrowNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflates notification_settings, detached. */
  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A non-null parent still lets the inflater build layout params for the root while attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.notification_settings, parent, false);
    // attachToParent true needs a non-null parent; with a null parent addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's top view to be a RelativeLayout. Arguments pair with
    // parameters by position: the six rows, then the daily, ongoing and tomorrow switches, then
    // the toolbar. findViewById searches the root and its descendants and returns null for an id
    // it does not find, and that value goes to the constructor as is.
    return new NotificationSettingsBinding((RelativeLayout) root,
        root.findViewById(R.id.layoutDailyNotificationMorningTime), root.findViewById(R.id.layoutDailyNotificationAfternoonTime),
        root.findViewById(R.id.layoutDailyNotificationSelectLocation), root.findViewById(R.id.layoutTomorrowNotificationTime),
        root.findViewById(R.id.layoutTomorrowNotificationSelectLocation), root.findViewById(R.id.layoutOngoingNotificationLocation),
        root.findViewById(R.id.switchDailyNotification), root.findViewById(R.id.switchOngoingNotification),
        root.findViewById(R.id.switchTomorrowNotification), root.findViewById(R.id.toolbar));
  }

}
