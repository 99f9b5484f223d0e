package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Screen content binding: two icons, a divider, two RelativeLayout panels, a toolbar and two texts
 * under a LinearLayout root.
 */
public final class ScreenContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * icon1/icon2, panel1/panel2 and text1/text2 share types, so swapped arguments compile and bind
   * the wrong view.
   */
  public ScreenContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull View divider, @NonNull RelativeLayout panel1, @NonNull RelativeLayout panel2,
      @NonNull Toolbar toolbar, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.divider = divider;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.toolbar = toolbar;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
