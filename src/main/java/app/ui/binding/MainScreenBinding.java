package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.obralix.weather.ui.custom.CustomToolbarView;
import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Main screen binding: a custom toolbar, a NestedScrollView and an OnlyVerticalSwipeRefreshLayout,
 * plus a divider, a panel, a container and two texts.
 */
public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomToolbarView toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * text1 and text2 share a type, so their argument order alone decides which field each one lands
   * in.
   */
  public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout panel, @NonNull LinearLayout container,
      @NonNull CustomToolbarView toolbar, @NonNull NestedScrollView scrollView,
      @NonNull OnlyVerticalSwipeRefreshLayout refreshLayout, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.divider = divider;
    this.panel = panel;
    this.container = container;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
