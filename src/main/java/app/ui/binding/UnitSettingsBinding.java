/*
 * Holds the unit settings panel: a header and seven UnitSettingItemView rows inside a content
 * container, under a LinearLayout root. All views come through the constructor, with no lookup
 * here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.custom.UnitSettingItemView;

import androidx.viewbinding.ViewBinding;

public final class UnitSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final UnitSettingItemView celsiusItem;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final UnitSettingItemView fahrenheitItem;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final UnitSettingItemView precipitationItem;

  @NonNull
  public final UnitSettingItemView pressureItem;

  @NonNull
  public final UnitSettingItemView timeFormatItem;

  @NonNull
  public final UnitSettingItemView visibilityItem;

  @NonNull
  public final UnitSettingItemView windSpeedItem;

  /**
   * Argument order differs from field order: the rows run celsiusItem, fahrenheitItem,
   * windSpeedItem, pressureItem, visibilityItem, precipitationItem, timeFormatItem, and headerText
   * comes last. The rows share one type, so a swapped pair compiles and puts each row in the
   * other's field.
   */
  public UnitSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull UnitSettingItemView celsiusItem,
      @NonNull UnitSettingItemView fahrenheitItem, @NonNull UnitSettingItemView windSpeedItem,
      @NonNull UnitSettingItemView pressureItem, @NonNull UnitSettingItemView visibilityItem,
      @NonNull UnitSettingItemView precipitationItem, @NonNull UnitSettingItemView timeFormatItem,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.celsiusItem = celsiusItem;
    this.fahrenheitItem = fahrenheitItem;
    this.windSpeedItem = windSpeedItem;
    this.pressureItem = pressureItem;
    this.visibilityItem = visibilityItem;
    this.precipitationItem = precipitationItem;
    this.timeFormatItem = timeFormatItem;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the inner content container, which is a different view from the root that getRoot
   * returns.
   */
  public LinearLayout getDialogContainer() { return contentContainer; }
}
