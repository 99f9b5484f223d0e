/*
 * Binds main_settings_only_layout, a ScrollView holding a settings entry: title, icon, checkbox, a
 * more icon, subtitle and description. inflate creates the layout with no parent, finds six
 * children by ID in order and throws on the first one absent. On success it passes them to the
 * constructor in argument order, which differs from the field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SettingsScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatImageView actionIconView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * titleText, subtitleText and descriptionText share a type, as do iconView and actionIconView,
   * so swapping any of them at a call site compiles and binds to the wrong view.
   */
  public SettingsScrollBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatCheckBox checkBox,
      @NonNull AppCompatImageView actionIconView, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView descriptionText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.actionIconView = actionIconView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are made for the root from its XML attributes, and
    // the caller must add the returned view to a group itself.
    View root = inflater.inflate(R.layout.main_settings_only_layout, null, false);
    // id follows the lookup in progress, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.main_settings_text_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.main_settings_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.main_settings_checkbox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(root, id);
      if (checkBox == null) {
        break missingId;
      }

      // The cast sits after three lookups, so a root that is not a ScrollView throws
      // ClassCastException only once the title, icon and checkbox have all been found.
      ScrollView scrollRoot = (ScrollView) root;

      id = R.id.main_settings_view_more;
      AppCompatImageView actionIconView = ViewBindings.findChildViewById(root, id);
      if (actionIconView == null) {
        break missingId;
      }

      id = R.id.main_settings_text_sub_title;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.main_settings_text_description;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(root, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new SettingsScrollBinding(scrollRoot, titleText, iconView, checkBox,
          actionIconView, subtitleText, descriptionText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
