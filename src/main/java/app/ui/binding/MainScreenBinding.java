/*
 * Binds an already-inflated main screen whose root is a ConstraintLayout. bind checks eight
 * required children in order and builds the binding, then makes one extra, optional lookup for
 * ll_empty_data after construction. Only bind fills that extra field, so a binding created
 * directly through the constructor leaves it null.
 */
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
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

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

  /** The empty-data message around text1 and text2; WeatherCallback hides it once weather arrives. */
  public LinearLayout llEmptyData;

  /** The weather data group: the panel. */
  @NonNull
  public RelativeLayout getGroupWeatherData() {
    return panel;
  }

  /**
   * The constructor sets only the root and the eight required views; llEmptyData is left for bind
   * to assign.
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
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id carries the id of the lookup in progress, so a break reports exactly that child. For
    // example, with toolbar missing, divider, panel and container pass and the message names
    // R.id.toolbar.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.toolbar;
      CustomToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      OnlyVerticalSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      // The layout root must be a ConstraintLayout for this cast to succeed.
      MainScreenBinding binding = new MainScreenBinding((ConstraintLayout) rootView, divider, panel, container, toolbar, scrollView, refreshLayout, text1, text2);
      // Unlike the lookups above, a miss here is not an error: findChildViewById returns null and
      // the field stays null, so readers must check it before use. The field is neither final nor
      // @NonNull, which allows this late assignment.
      binding.llEmptyData = ViewBindings.findChildViewById(rootView, R.id.ll_empty_data);
      return binding;
    }
    // Only the required lookups reach this line; the optional ll_empty_data lookup never does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
