/*
 * Holds a home widget item: a RelativeLayout root, an inner RelativeLayout container and a
 * HomeWidgetView. All three are passed in through the constructor, with no lookup of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.home.sub_view.HomeWidgetView;

import androidx.viewbinding.ViewBinding;

public final class ItemHomeWidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final HomeWidgetView widgetView;

  public ItemHomeWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull HomeWidgetView widgetView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.widgetView = widgetView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the inner container, which is a different view from the root that getRoot returns.
   */
  public RelativeLayout getContainer() { return contentContainer; }
}
