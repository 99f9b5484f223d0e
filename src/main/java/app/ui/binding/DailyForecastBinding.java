/*
 * Wraps the inflated R.layout.daily_forecast tree so callers reach its views through typed final
 * fields instead of repeated lookups. inflate builds the tree, attaches it if asked, and hands it
 * to bind. bind looks up each required child by id in a fixed order and stops at the first one
 * that is absent, throwing an exception that names that id. Only when every child is found does it
 * call the constructor, which just stores references. The toolbar child is wrapped in its own
 * ToolbarContentBinding, and refreshLayout and swipeRefreshLayout hold one object, so state set
 * through either field is seen through both.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DailyForecastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ToolbarContentBinding toolbarBinding;

  @NonNull
  public final ThemeBackgroundView ivThemeBackground;

  @NonNull
  public final FrameLayout vgLoading;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout refreshLayout;

  /** The same view as refreshLayout. */
  @NonNull
  public final OnlyVerticalSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final FrameLayout footerFrame;

  /**
   * contentLayout, vgLoading and footerFrame are all FrameLayouts, so argument order alone decides
   * which view each field gets.
   */
  public DailyForecastBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull ToolbarContentBinding toolbarBinding, @NonNull ThemeBackgroundView ivThemeBackground,
      @NonNull FrameLayout vgLoading, @NonNull RecyclerView rvItems,
      @NonNull OnlyVerticalSwipeRefreshLayout refreshLayout, @NonNull TextView tvEmpty,
      @NonNull TimelineView timeline, @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    this.ivThemeBackground = ivThemeBackground;
    this.vgLoading = vgLoading;
    this.rvItems = rvItems;
    this.refreshLayout = refreshLayout;
    this.swipeRefreshLayout = refreshLayout;
    this.tvEmpty = tvEmpty;
    this.timeline = timeline;
    this.footerFrame = footerFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyForecastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent still supplies
    // LayoutParams for the root, and the explicit addView below does the attaching, so bind always
    // receives the inflated layout's root rather than the parent.
    View root = inflater.inflate(R.layout.daily_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching, so when a break leaves the labeled block,
   * id names exactly the view that was missing. For example, if rv_items is absent, the four
   * earlier lookups succeed, id is R.id.rv_items at the break, and the message ends with that
   * resource's name.
   */
  @NonNull
  public static DailyForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself, and returns null when rootView is not a ViewGroup.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.toolbar_binding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The toolbar is bound only after its view is known to exist; whatever
      // ToolbarContentBinding.bind throws propagates out of this method unchanged, before any
      // later lookup runs.
      ToolbarContentBinding binding_toolbarBinding = ToolbarContentBinding.bind(toolbarBinding);
      id = R.id.iv_theme_background;
      ThemeBackgroundView ivThemeBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeBackground == null) {
        break missingId;
      }
      id = R.id.vg_loading;
      FrameLayout vgLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgLoading == null) {
        break missingId;
      }
      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      OnlyVerticalSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }
      id = R.id.footer_frame;
      FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException, after every lookup has passed.
      return new DailyForecastBinding((ConstraintLayout) rootView, contentLayout, binding_toolbarBinding, ivThemeBackground, vgLoading, rvItems, refreshLayout, tvEmpty, timeline, footerFrame);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
