package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.obralix.weather.ui.view.CommonMoreButtonView;

import e1.ViewBinding;

/**
 * Card section header with an icon, a title, a divider and a more button, inside a
 * LinearLayoutCompat.
 */
public final class ItemCardSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final CommonMoreButtonView moreButton;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments do not follow the field order: moreButton is first, iconView third and titleText
   * last. Every argument must be non-null, as annotated.
   */
  public ItemCardSectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonMoreButtonView moreButton, @NonNull CardView contentCard,
      @NonNull AppCompatImageView iconView, @NonNull ProgressBar placeholderText,
      @NonNull View dividerView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
