/*
 * Binds the bottom tab row, item_home_tabs: a tab container and four ItemHomeTabLayout tabs.
 * inflate creates the layout and hands it to bind, which finds the container and then each tab by
 * ID, stopping at the first one absent. The constructor stores the found views and repeats two of
 * them under second names: containerTab for the container and selectedTab for the weather tab.
 * Code reading either name gets the same view object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.custom.home_tab_layout.ItemHomeTabLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemHomeTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat tabContainer;

  @NonNull
  public final ItemHomeTabLayout tabWeather;

  @NonNull
  public final ItemHomeTabLayout tabWidget;

  @NonNull
  public final ItemHomeTabLayout tabSetting;

  @NonNull
  public final ItemHomeTabLayout tabExtra;

  /** The names the theme preview reads: the tab row and the weather tab, selected by default. */
  @NonNull
  public final LinearLayoutCompat containerTab;

  /**
   * Final and set once from tabWeather, so it stays the weather tab for the binding's life and
   * does not follow later selection.
   */
  @NonNull
  public final ItemHomeTabLayout selectedTab;

  public ItemHomeTabsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat tabContainer, @NonNull ItemHomeTabLayout tabWeather,
      @NonNull ItemHomeTabLayout tabWidget, @NonNull ItemHomeTabLayout tabSetting,
      @NonNull ItemHomeTabLayout tabExtra) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabWeather = tabWeather;
    this.tabWidget = tabWidget;
    this.tabSetting = tabSetting;
    this.tabExtra = tabExtra;
    // The aliases are copied from the arguments, so containerTab == tabContainer and selectedTab
    // == tabWeather hold by reference.
    this.containerTab = tabContainer;
    this.selectedTab = tabWeather;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the tab row itself, which bind casts to
    // LinearLayoutCompat.
    View root = inflater.inflate(R.layout.item_home_tabs, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabsBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so the message names the view not found, for example one
    // ending in id/tab_setting when only that tab is absent.
    int id;
    missingId: {
      id = R.id.tab_container;
      LinearLayoutCompat tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }
      id = R.id.tab_weather;
      ItemHomeTabLayout tabWeather = ViewBindings.findChildViewById(rootView, id);
      if (tabWeather == null) {
        break missingId;
      }
      id = R.id.tab_widget;
      ItemHomeTabLayout tabWidget = ViewBindings.findChildViewById(rootView, id);
      if (tabWidget == null) {
        break missingId;
      }
      id = R.id.tab_setting;
      ItemHomeTabLayout tabSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabSetting == null) {
        break missingId;
      }
      id = R.id.tab_extra;
      ItemHomeTabLayout tabExtra = ViewBindings.findChildViewById(rootView, id);
      if (tabExtra == null) {
        break missingId;
      }
      return new ItemHomeTabsBinding((LinearLayoutCompat) rootView, tabContainer, tabWeather, tabWidget, tabSetting, tabExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
