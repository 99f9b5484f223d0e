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

/**
 * Four home tabs inside a tab container. tabContainer is stored separately from rootView, although
 * both are LinearLayoutCompat.
 */
public final class ItemHomeTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat tabContainer;

  @NonNull
  public final ItemHomeTabLayout tabOne;

  @NonNull
  public final ItemHomeTabLayout tabTwo;

  @NonNull
  public final ItemHomeTabLayout tabThree;

  @NonNull
  public final ItemHomeTabLayout tabFour;

  /**
   * Tabs are passed in order one to four, matching the field names. All four share a type, so an
   * order mistake still compiles.
   */
  public ItemHomeTabsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat tabContainer, @NonNull ItemHomeTabLayout tabOne,
      @NonNull ItemHomeTabLayout tabTwo, @NonNull ItemHomeTabLayout tabThree,
      @NonNull ItemHomeTabLayout tabFour) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_container;
      LinearLayoutCompat tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }
      id = R.id.tab_one;
      ItemHomeTabLayout tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }
      id = R.id.tab_two;
      ItemHomeTabLayout tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }
      id = R.id.tab_three;
      ItemHomeTabLayout tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }
      id = R.id.tab_four;
      ItemHomeTabLayout tabFour = ViewBindings.findChildViewById(rootView, id);
      if (tabFour == null) {
        break missingId;
      }
      return new ItemHomeTabsBinding((LinearLayoutCompat) rootView, tabContainer, tabOne, tabTwo, tabThree, tabFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
