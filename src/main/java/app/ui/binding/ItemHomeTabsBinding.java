package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.custom.home_tab_layout.ItemHomeTabLayout;

import e1.ViewBinding;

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
}
