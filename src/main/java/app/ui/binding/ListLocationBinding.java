/*
 * View binding over a FrameLayout root holding a ListLocationViewNavigation; both views come in
 * through the constructor, and getRoot returns the frame for the caller to show or attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.home.sub_view.navigation.ListLocationViewNavigation;

public final class ListLocationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ListLocationViewNavigation navigation;

  public ListLocationBinding(@NonNull FrameLayout rootView,
      @NonNull ListLocationViewNavigation navigation) {
    this.rootView = rootView;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

}
