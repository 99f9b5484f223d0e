package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import e1.ViewBinding;

/**
 * Header row with an icon, a title and a plain View held as dividerView.
 */
public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * dividerView is the last argument, after titleText, which differs from the field order.
   */
  public ItemHeaderBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatTextView titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
