/*
 * Binds the views of a list screen whose root is a ConstraintLayout. inflate creates the layout
 * and runs all lookups inline. It checks each required id in order and throws with the resource
 * name of the first one missing. One lookup, fragAdModeContainerFrame, is optional: it is never
 * checked, so that field may hold null. contentLayout is the root itself rather than a child found
 * by id, and the toolbar include is wrapped in its own ToolbarContentBinding before the later
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.obralix.weather.ui.view.TimelineView;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

public final class HourlyForecastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  public final FrameLayout fragAdModeContainerFrame;

  @NonNull
  public final FrameLayout fragForecastAdBannerContainer;

  @NonNull
  public final ToolbarContentBinding innerToolbarInc;

  @NonNull
  public final ThemeBackgroundView ivBackground;

  @NonNull
  public final RecyclerView rvHourly;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TimelineView vTimeline;

  @NonNull
  public final FrameLayout vgLoading;

  public HourlyForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      FrameLayout fragAdModeContainerFrame,
      @NonNull FrameLayout fragForecastAdBannerContainer,
      @NonNull ToolbarContentBinding innerToolbarInc, @NonNull ThemeBackgroundView ivBackground,
      @NonNull RecyclerView rvHourly, @NonNull OnlyVerticalSwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmpty, @NonNull TimelineView vTimeline,
      @NonNull FrameLayout vgLoading) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fragAdModeContainerFrame = fragAdModeContainerFrame;
    this.fragForecastAdBannerContainer = fragForecastAdBannerContainer;
    this.innerToolbarInc = innerToolbarInc;
    this.ivBackground = ivBackground;
    this.rvHourly = rvHourly;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
    this.vTimeline = vTimeline;
    this.vgLoading = vgLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no separate bind method; a tree inflated elsewhere can only be wrapped through the
   * public constructor.
   */
  @NonNull
  public static HourlyForecastBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent provide LayoutParams, while addView does
    // the attaching and the binding keeps the inflated root.
    View root = inflater.inflate(2131492937, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // The root is cast and reused as contentLayout, so contentLayout and rootView are one
      // object. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) root;

      // The id is passed directly and id is never assigned, so a missing frame neither breaks out
      // nor changes the error message; the null is stored as is.
      FrameLayout fragAdModeContainerFrame = ViewBindings.findChildViewById(root, 2131296447);

      id = 2131296573;
      FrameLayout fragForecastAdBannerContainer = ViewBindings.findChildViewById(root, id);
      if (fragForecastAdBannerContainer == null) {
        break missingId;
      }

      // id is set again before each checked lookup, keeping the error message tied to the view
      // that failed.
      id = 2131296612;
      View innerToolbarInc = ViewBindings.findChildViewById(root, id);
      if (innerToolbarInc == null) {
        break missingId;
      }
      // Binding the include right after it is found means a failure inside the toolbar surfaces
      // before the background, list and other views are checked.
      ToolbarContentBinding binding_innerToolbarInc = ToolbarContentBinding.bind(innerToolbarInc);

      id = 2131296744;
      ThemeBackgroundView ivBackground = ViewBindings.findChildViewById(root, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = 2131297149;
      RecyclerView rvHourly = ViewBindings.findChildViewById(root, id);
      if (rvHourly == null) {
        break missingId;
      }

      ScrollView scrollView = ViewBindings.findChildViewById(root, 2131297164);

      id = 2131297243;
      OnlyVerticalSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131297374;
      TextView tvEmpty = ViewBindings.findChildViewById(root, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = 2131297560;
      TimelineView vTimeline = ViewBindings.findChildViewById(root, id);
      if (vTimeline == null) {
        break missingId;
      }

      id = 2131297581;
      FrameLayout vgLoading = ViewBindings.findChildViewById(root, id);
      if (vgLoading == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order. fragAdModeContainerFrame,
      // fragForecastAdBannerContainer and vgLoading are all FrameLayouts, so a swap among them
      // would compile.
      return new HourlyForecastBinding((ConstraintLayout) root, contentLayout,
          fragAdModeContainerFrame, fragForecastAdBannerContainer, binding_innerToolbarInc,
          ivBackground, rvHourly, swipeRefresh, tvEmpty, vTimeline, vgLoading);
    }
    // Reached only through a break, with id holding the last checked id that was not found.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
