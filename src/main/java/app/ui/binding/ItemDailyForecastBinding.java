package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.custom.chart.ItemDailyCurveChart;
import com.obralix.weather.ui.custom.chart.ItemRainProbabilityCurveChart;
import com.obralix.weather.ui.custom.chart.RainProbabilityCupView;

import e1.ViewBinding;

/**
 * Holds the views of one daily forecast item. Every field is final and non-null, and each is set
 * once in the constructor.
 */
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
   * The parameter order differs from the field order: the rain chart comes third, before the two
   * containers. Callers must pass arguments in this order, not in declaration order.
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

  /**
   * Returns the same LinearLayout that is stored in rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
