package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.obralix.weather.ui.view.TimelineView;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

public final class DailyForecastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ToolbarContentBinding innerToolbarInc;

  @NonNull
  public final ThemeBackgroundView ivBackground;

  @NonNull
  public final FrameLayout vgLoading;

  @NonNull
  public final RecyclerView rvWeather;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TimelineView vTimeline;

  @NonNull
  public final FrameLayout vgAdLoading;

  /**
   * container, vgLoading and vgAdLoading are all FrameLayouts, so argument order alone decides
   * which view each field gets.
   */
  public DailyForecastBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ToolbarContentBinding innerToolbarInc, @NonNull ThemeBackgroundView ivBackground,
      @NonNull FrameLayout vgLoading, @NonNull RecyclerView rvWeather,
      @NonNull OnlyVerticalSwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmpty,
      @NonNull TimelineView vTimeline, @NonNull FrameLayout vgAdLoading) {
    this.rootView = rootView;
    this.container = container;
    this.innerToolbarInc = innerToolbarInc;
    this.ivBackground = ivBackground;
    this.vgLoading = vgLoading;
    this.rvWeather = rvWeather;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.vTimeline = vTimeline;
    this.vgAdLoading = vgAdLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
