package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

/**
 * A row with an icon and a TextSwitcher inside an inner container, plus two text views.
 */
public final class TextSwitcherRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * A TextSwitcher is a ViewSwitcher that shows one TextView child at a time.
   */
  @NonNull
  public final TextSwitcher switcher;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  public TextSwitcherRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView icon, @NonNull TextSwitcher switcher, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.switcher = switcher;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
