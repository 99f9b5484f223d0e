package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.notification.ItemNotificationSetting;

/**
 * Bound views of the notification settings screen: seven ItemNotificationSetting rows, three
 * SwitchCompat toggles and a Toolbar, all required non-null.
 */
public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ItemNotificationSetting settingItemB;

  @NonNull
  public final ItemNotificationSetting settingItemC;

  @NonNull
  public final ItemNotificationSetting settingItemD;

  @NonNull
  public final ItemNotificationSetting settingItemE;

  @NonNull
  public final ItemNotificationSetting settingItemF;

  @NonNull
  public final ItemNotificationSetting settingItemG;

  @NonNull
  public final ItemNotificationSetting settingItemH;

  @NonNull
  public final SwitchCompat switchI;

  @NonNull
  public final SwitchCompat switchJ;

  @NonNull
  public final SwitchCompat switchK;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field order. The seven rows share one type and the three switches share
   * another, so a swapped argument compiles but binds the wrong view.
   */
  public NotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemNotificationSetting settingItemB, @NonNull ItemNotificationSetting settingItemC,
      @NonNull ItemNotificationSetting settingItemD, @NonNull ItemNotificationSetting settingItemE,
      @NonNull ItemNotificationSetting settingItemF, @NonNull ItemNotificationSetting settingItemG,
      @NonNull ItemNotificationSetting settingItemH, @NonNull SwitchCompat switchI,
      @NonNull SwitchCompat switchJ, @NonNull SwitchCompat switchK, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.settingItemB = settingItemB;
    this.settingItemC = settingItemC;
    this.settingItemD = settingItemD;
    this.settingItemE = settingItemE;
    this.settingItemF = settingItemF;
    this.settingItemG = settingItemG;
    this.settingItemH = settingItemH;
    this.switchI = switchI;
    this.switchJ = switchJ;
    this.switchK = switchK;
    this.toolbar = toolbar;
  }

  /**
   * Returns the outer RelativeLayout, not the toolbar.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
