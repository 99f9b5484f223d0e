package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder with a LinearLayoutCompat root. viewDividerLine is typed as plain View, so any view type
 * fits it.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final FrameLayout layoutIndication;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  @NonNull
  public final View viewDividerLine;

  @NonNull
  public final AppCompatImageView vArrow;

  /**
   * Arguments are positional. imageView and ivIcon are both AppCompatImageView, and tvTitle and
   * tvValue are both AppCompatTextView, so a swap compiles silently.
   */
  public HeaderBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView ivIcon, @NonNull FrameLayout layoutIndication,
      @NonNull ConstraintLayout pointTwo, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvValue, @NonNull View viewDividerLine,
      @NonNull AppCompatImageView vArrow) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutIndication = layoutIndication;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDividerLine = viewDividerLine;
    this.vArrow = vArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
