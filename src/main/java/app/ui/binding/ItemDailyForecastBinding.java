/*
 * Binds the daily forecast item layout: a daily curve chart, a rain probability chart and cup
 * view, their containers, a summary line and a date label. inflate creates the layout from
 * R.layout.item_daily_forecast and hands its root to bind. bind looks up each of the eight
 * children by ID in a fixed order and fails at the first one absent. The constructor only stores
 * what bind found, so a binding made by bind holds eight non-null children plus the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.custom.chart.ItemDailyCurveChart;
import com.obralix.weather.ui.custom.chart.ItemRainProbabilityCurveChart;
import com.obralix.weather.ui.custom.chart.RainProbabilityCupView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemDailyForecastBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemDailyCurveChart dailyCurveChart;

  @NonNull
  public final LinearLayoutCompat detailContainer;

  @NonNull
  public final LinearLayoutCompat rainContainer;

  @NonNull
  public final RainProbabilityCupView rainCupView;

  @NonNull
  public final ItemRainProbabilityCurveChart rainProbabilityChart;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView dateText;

  /**
   * Argument order differs from field order, with rainProbabilityChart second, ahead of the two
   * containers. summaryText and dateText are both TextView, so swapping them at a call site
   * compiles and binds each text to the other view.
   */
  public ItemDailyForecastBinding(@NonNull LinearLayout rootView,
      @NonNull ItemDailyCurveChart dailyCurveChart,
      @NonNull ItemRainProbabilityCurveChart rainProbabilityChart,
      @NonNull LinearLayoutCompat detailContainer, @NonNull LinearLayoutCompat rainContainer,
      @NonNull RainProbabilityCupView rainCupView, @NonNull LinearLayout summaryContainer,
      @NonNull TextView summaryText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.dailyCurveChart = dailyCurveChart;
    this.rainProbabilityChart = rainProbabilityChart;
    this.detailContainer = detailContainer;
    this.rainContainer = rainContainer;
    this.rainCupView = rainCupView;
    this.summaryContainer = summaryContainer;
    this.summaryText = summaryText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters for the root while
    // keeping it detached. It also makes inflate return the layout's own root rather than parent,
    // which is what bind needs to cast.
    View root = inflater.inflate(R.layout.item_daily_forecast, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; with
    // false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemDailyForecastBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the error below names the first view not found.
    int id;
    missingId: {
      id = R.id.daily_curve_chart;
      ItemDailyCurveChart dailyCurveChart = ViewBindings.findChildViewById(rootView, id);
      if (dailyCurveChart == null) {
        break missingId;
      }
      id = R.id.rain_probability_chart;
      ItemRainProbabilityCurveChart rainProbabilityChart = ViewBindings.findChildViewById(rootView, id);
      if (rainProbabilityChart == null) {
        break missingId;
      }
      id = R.id.detail_container;
      LinearLayoutCompat detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }
      id = R.id.rain_container;
      LinearLayoutCompat rainContainer = ViewBindings.findChildViewById(rootView, id);
      if (rainContainer == null) {
        break missingId;
      }
      id = R.id.rain_cup_view;
      RainProbabilityCupView rainCupView = ViewBindings.findChildViewById(rootView, id);
      if (rainCupView == null) {
        break missingId;
      }
      id = R.id.summary_container;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }
      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemDailyForecastBinding((LinearLayout) rootView, dailyCurveChart, rainProbabilityChart, detailContainer, rainContainer, rainCupView, summaryContainer, summaryText, dateText);
    }
    // For example, if summary_container is absent, the five lookups before it succeed and id is
    // left at R.id.summary_container. The message then ends with id/summary_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
