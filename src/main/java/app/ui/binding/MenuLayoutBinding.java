package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.MenuItemView;

/**
 * Holds direct references to the views of the menu layout, so callers need no view lookups. Every
 * field is final and marked non-null, so each view must exist when the binding is built.
 */
public final class MenuLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MenuItemView menuItemC;

  @NonNull
  public final MenuItemView menuItemD;

  @NonNull
  public final MenuItemView menuItemE;

  @NonNull
  public final MenuItemView menuItemF;

  @NonNull
  public final MenuItemView menuItemG;

  @NonNull
  public final MenuItemView menuItemH;

  @NonNull
  public final MenuItemView menuItemI;

  @NonNull
  public final MenuItemView menuItemJ;

  @NonNull
  public final MenuItemView menuItemK;

  @NonNull
  public final MenuItemView menuItemL;

  @NonNull
  public final MenuItemView menuItemM;

  @NonNull
  public final MenuItemView menuItemN;

  @NonNull
  public final MenuItemView menuItemO;

  @NonNull
  public final MenuItemView menuItemP;

  @NonNull
  public final MenuItemView menuItemQ;

  @NonNull
  public final MenuItemView menuItemR;

  @NonNull
  public final MenuItemView menuItemS;

  @NonNull
  public final MenuItemView menuItemT;

  @NonNull
  public final MenuItemView menuItemU;

  @NonNull
  public final MenuItemView menuItemV;

  @NonNull
  public final MenuItemView menuItemW;

  @NonNull
  public final MenuItemView menuItemX;

  @NonNull
  public final MenuItemView menuItemY;

  @NonNull
  public final MenuItemView menuItemZ;

  @NonNull
  public final MenuItemView menuItemAa;

  @NonNull
  public final MenuItemView menuItemBb;

  @NonNull
  public final LinearLayoutCompat toolbarContainer;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments follow the field order. There are 26 MenuItemView parameters, so swapping two at a
   * call site still compiles but binds the wrong views.
   */
  public MenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull MenuItemView menuItemC,
      @NonNull MenuItemView menuItemD, @NonNull MenuItemView menuItemE,
      @NonNull MenuItemView menuItemF, @NonNull MenuItemView menuItemG,
      @NonNull MenuItemView menuItemH, @NonNull MenuItemView menuItemI,
      @NonNull MenuItemView menuItemJ, @NonNull MenuItemView menuItemK,
      @NonNull MenuItemView menuItemL, @NonNull MenuItemView menuItemM,
      @NonNull MenuItemView menuItemN, @NonNull MenuItemView menuItemO,
      @NonNull MenuItemView menuItemP, @NonNull MenuItemView menuItemQ,
      @NonNull MenuItemView menuItemR, @NonNull MenuItemView menuItemS,
      @NonNull MenuItemView menuItemT, @NonNull MenuItemView menuItemU,
      @NonNull MenuItemView menuItemV, @NonNull MenuItemView menuItemW,
      @NonNull MenuItemView menuItemX, @NonNull MenuItemView menuItemY,
      @NonNull MenuItemView menuItemZ, @NonNull MenuItemView menuItemAa,
      @NonNull MenuItemView menuItemBb, @NonNull LinearLayoutCompat toolbarContainer,
      @NonNull TextView titleView) {
    // Plain assignment only; nothing here inflates, searches or checks a view.
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.menuItemC = menuItemC;
    this.menuItemD = menuItemD;
    this.menuItemE = menuItemE;
    this.menuItemF = menuItemF;
    this.menuItemG = menuItemG;
    this.menuItemH = menuItemH;
    this.menuItemI = menuItemI;
    this.menuItemJ = menuItemJ;
    this.menuItemK = menuItemK;
    this.menuItemL = menuItemL;
    this.menuItemM = menuItemM;
    this.menuItemN = menuItemN;
    this.menuItemO = menuItemO;
    this.menuItemP = menuItemP;
    this.menuItemQ = menuItemQ;
    this.menuItemR = menuItemR;
    this.menuItemS = menuItemS;
    this.menuItemT = menuItemT;
    this.menuItemU = menuItemU;
    this.menuItemV = menuItemV;
    this.menuItemW = menuItemW;
    this.menuItemX = menuItemX;
    this.menuItemY = menuItemY;
    this.menuItemZ = menuItemZ;
    this.menuItemAa = menuItemAa;
    this.menuItemBb = menuItemBb;
    this.toolbarContainer = toolbarContainer;
    this.titleView = titleView;
  }

  /**
   * Returns the outer LinearLayout, the view to attach or show, not fragmentContainer.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
