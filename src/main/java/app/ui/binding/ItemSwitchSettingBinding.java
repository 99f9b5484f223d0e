/*
 * Holds a settings row: a root LinearLayout, an inner container, two SwitchCompat views and a
 * label. All of them are passed in through the constructor, with no lookup of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

public final class ItemSwitchSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final TextView labelText;

  /**
   * firstSwitch and secondSwitch share a type, so swapping them at a call site compiles and gives
   * each field the other switch.
   */
  public ItemSwitchSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull SwitchCompat firstSwitch,
      @NonNull SwitchCompat secondSwitch, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.container = container;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
