/*
 * Holds the main screen's top views under a RelativeLayout root: a settings frame, an ads frame, a
 * status bar view, and the tab row as a nested ItemHomeTabsBinding. Everything comes through the
 * constructor; this class looks nothing up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.obralix.weather.ui.custom.StatusBarView;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnSettings;

  @NonNull
  public final FrameLayout flAds;

  /**
   * The tab views are reached through this binding's fields, for example
   * homeTabsLayout.tabWeather.
   */
  @NonNull
  public final ItemHomeTabsBinding homeTabsLayout;

  @NonNull
  public final StatusBarView statusBarView;

  public MainScreenBinding2(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnSettings, @NonNull FrameLayout flAds,
      @NonNull ItemHomeTabsBinding homeTabsLayout, @NonNull StatusBarView statusBarView) {
    this.rootView = rootView;
    this.btnSettings = btnSettings;
    this.flAds = flAds;
    this.homeTabsLayout = homeTabsLayout;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
