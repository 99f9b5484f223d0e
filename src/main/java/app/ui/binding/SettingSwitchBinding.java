package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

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

  @NonNull
  public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.setting_switch, null, false));
  }

  @NonNull
  public static SettingSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }
      id = R.id.iv_setting_right;
      AppCompatImageView ivSettingRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingRight == null) {
        break missingId;
      }
      id = R.id.switch_item;
      SwitchCompat switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new SettingSwitchBinding((LinearLayout) rootView, ivSetting, ivSettingRight, switchItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
