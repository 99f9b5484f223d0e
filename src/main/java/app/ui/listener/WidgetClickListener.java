/*
 * Click handler that debounces through a shared static timestamp, then asks the widget's listener
 * to add the widget class on its current page, with the index, item id and tag fixed at
 * construction.
 */
package app.ui.listener;

import app.notification2.WeatherUtils;

import android.os.SystemClock;
import android.view.View;

import com.obralix.weather.ui.home.sub_view.HomeWidgetView;

public final class WidgetClickListener implements View.OnClickListener {
  public final String tag;

  public final HomeWidgetView widget;

  public final int index;

  public final long itemId;

  public WidgetClickListener(HomeWidgetView widget, int index, long itemId, String tag) {
    this.widget = widget;
    this.index = index;
    this.itemId = itemId;
    this.tag = tag;
  }

  @Override
  public final void onClick(View view) {
    int defaultIndex = HomeWidgetView.DEFAULT_INDEX;
    // Ignore clicks that follow the previous one within 300 ms
    if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300L) {
      WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
      Class widgetClass = (Class) widget.getWidgetClasses().get(widget.getCurrentPage());
      HomeWidgetView.HomeWidgetListener listener = widget.getListener();
      // With no listener set, the click still resets the timestamp but does nothing else.
      if (listener != null) {
        listener.onAddWidget(widgetClass, index, itemId, tag);
      }
    }
  }
}
