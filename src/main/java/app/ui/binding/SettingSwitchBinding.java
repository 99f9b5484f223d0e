package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holder with a LinearLayout root. The constructor stores each argument without checks.
 */
public final class SettingSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivSettingRight;

  @NonNull
  public final SwitchCompat switchItem;

  @NonNull
  public final TextView tvTitle;

  /**
   * ivSetting precedes ivSettingRight. Both share a type, so swapping them compiles but points
   * each field at the other view.
   */
  public SettingSwitchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatImageView ivSettingRight, @NonNull SwitchCompat switchItem,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.ivSettingRight = ivSettingRight;
    this.switchItem = switchItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
