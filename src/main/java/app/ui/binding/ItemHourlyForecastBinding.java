/*
 * Binds the hourly forecast item: an hourly curve chart and a rain probability chart in a frame, a
 * legend row with a rain cup view, and a title. All lookup happens inside inflate, which creates
 * item_hourly_forecast, finds six children by ID in order and throws on the first one absent. The
 * result is not attached to parent, so the caller adds getRoot to a view group itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.R;
import com.obralix.weather.ui.custom.chart.ItemHourlyCurveChart;
import com.obralix.weather.ui.custom.chart.ItemRainProbabilityCurveChart;
import com.obralix.weather.ui.custom.chart.RainProbabilityCupView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemHourlyForecastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final ItemHourlyCurveChart hourlyChart;

  @NonNull
  public final LinearLayoutCompat legendContainer;

  @NonNull
  public final RainProbabilityCupView rainCupView;

  @NonNull
  public final ItemRainProbabilityCurveChart rainChart;

  @NonNull
  public final TextView titleText;

  /**
   * hourlyChart and rainChart come before chartContainer in the argument list, which differs from
   * the field order.
   */
  public ItemHourlyForecastBinding(@NonNull LinearLayout rootView,
      @NonNull ItemHourlyCurveChart hourlyChart, @NonNull ItemRainProbabilityCurveChart rainChart,
      @NonNull FrameLayout chartContainer, @NonNull LinearLayoutCompat legendContainer,
      @NonNull RainProbabilityCupView rainCupView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.hourlyChart = hourlyChart;
    this.rainChart = rainChart;
    this.chartContainer = chartContainer;
    this.legendContainer = legendContainer;
    this.rainCupView = rainCupView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourlyForecastBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // parent only supplies layout parameters for the root; attachToRoot false means the returned
    // view is the item's own root and is not added to parent. parent carries no annotation and may
    // be null, in which case the root's layout attributes from the XML are not applied.
    View root = inflater.inflate(R.layout.item_hourly_forecast, parent, false);
    // id keeps the ID of the lookup in progress, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.hourlyChart;
      ItemHourlyCurveChart hourlyChart = ViewBindings.findChildViewById(root, id);
      if (hourlyChart == null) {
        break missingId;
      }

      id = R.id.rainChart;
      ItemRainProbabilityCurveChart rainChart = ViewBindings.findChildViewById(root, id);
      if (rainChart == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout chartContainer = ViewBindings.findChildViewById(root, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayoutCompat legendContainer = ViewBindings.findChildViewById(root, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.viewRainChance;
      RainProbabilityCupView rainCupView = ViewBindings.findChildViewById(root, id);
      if (rainCupView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemHourlyForecastBinding((LinearLayout) root, hourlyChart, rainChart,
          chartContainer, legendContainer, rainCupView, titleText);
    }
    // If, say, the title lookup fails after five successes, id still holds the title's ID and the
    // message ends with id/txtTitle.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
