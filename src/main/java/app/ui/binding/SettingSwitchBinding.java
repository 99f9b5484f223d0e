/*
 * Wraps a settings row with a LinearLayout root: an icon, an arrow, a switch and a title. inflate
 * creates the row with no parent and passes it to bind. bind checks the four children in order and
 * throws with the resource name of the first one missing; otherwise the constructor stores them.
 */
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

public final class SettingSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final SwitchCompat switchToggleMenu;

  @NonNull
  public final TextView titleText;

  /**
   * iconImage precedes arrowImage. Both share a type, so swapping them compiles but points
   * each field at the other view.
   */
  public SettingSwitchBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatImageView arrowImage, @NonNull SwitchCompat switchToggleMenu,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.switchToggleMenu = switchToggleMenu;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row's root layout_ attributes are not turned into LayoutParams; the
    // container that later adds the row supplies its own.
    return bind(inflater.inflate(R.layout.setting_switch, null, false));
  }

  /**
   * For example, if only switch_toggle_menu is absent, icon_image and arrow_image are found, id
   * holds R.id.switch_toggle_menu at the break, and the exception names it.
   */
  @NonNull
  public static SettingSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }
      id = R.id.switch_toggle_menu;
      SwitchCompat switchToggleMenu = ViewBindings.findChildViewById(rootView, id);
      if (switchToggleMenu == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SettingSwitchBinding((LinearLayout) rootView, iconImage, arrowImage, switchToggleMenu, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
