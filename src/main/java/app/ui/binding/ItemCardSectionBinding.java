package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.obralix.weather.ui.view.CommonMoreButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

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

  @NonNull
  public static ItemCardSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_button;
      CommonMoreButtonView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      id = R.id.content_card;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }
      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.placeholder_text;
      ProgressBar placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      return new ItemCardSectionBinding((LinearLayoutCompat) rootView, moreButton, contentCard, iconView, placeholderText, dividerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
