/*
 * Binds item_weather_detail: a FrameLayout holding a primary icon, title and value, plus a second
 * icon, title and value set inside a frame. All lookup happens in inflate, which creates the
 * layout with no parent, finds each child by ID in a fixed order and throws on the first one
 * absent. The root is not attached, so the caller places getRoot into a view group.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemWeatherDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final TextView secondValueText;

  /**
   * Arguments follow the field order. titleText, valueText, secondTitleText and secondValueText
   * are all TextViews, so a swap among them compiles and binds text to the wrong view.
   */
  public ItemWeatherDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView valueText, @NonNull FrameLayout iconFrame,
      @NonNull ImageView secondIconView, @NonNull TextView secondTitleText,
      @NonNull TextView secondValueText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.iconFrame = iconFrame;
    this.secondIconView = secondIconView;
    this.secondTitleText = secondTitleText;
    this.secondValueText = secondValueText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML are not turned into layout
    // parameters, so the view gets default ones when it is later added to a group.
    View root = inflater.inflate(R.layout.item_weather_detail, null, false);
    // id tracks the lookup in progress, so the error below names the first view not found.
    int id;
    missingId: {
      id = R.id.weather_detail_item_icon;
      ImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.weather_detail_item_title;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.weather_detail_item_value;
      TextView valueText = ViewBindings.findChildViewById(root, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.weather_detail_item_value_wrapper;
      FrameLayout iconFrame = ViewBindings.findChildViewById(root, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.weather_detail_item_value_icon;
      ImageView secondIconView = ViewBindings.findChildViewById(root, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.weather_detail_value_wrapper;
      LinearLayout secondContainer = ViewBindings.findChildViewById(root, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.weather_detail_item_value_title;
      TextView secondTitleText = ViewBindings.findChildViewById(root, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.weather_detail_item_value_value;
      TextView secondValueText = ViewBindings.findChildViewById(root, id);
      if (secondValueText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ItemWeatherDetailBinding((FrameLayout) root, iconView, titleText, valueText,
          iconFrame, secondIconView, secondTitleText, secondValueText);
    }
    // For example, if weather_detail_item_value_title is absent after the six lookups before it
    // succeed, id still holds its ID and the message ends with id/weather_detail_item_value_title.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
