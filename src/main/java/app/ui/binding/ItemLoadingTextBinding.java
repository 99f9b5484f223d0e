/*
 * Holds a loading row under a LinearLayout root: icons at both sides, a content container with a
 * title and subtitle, and a TextAndAnimationView for the loading text. It performs no lookup;
 * every view comes through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView;

import androidx.viewbinding.ViewBinding;

public final class ItemLoadingTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final AppCompatImageView leftIconView;

  @NonNull
  public final TextAndAnimationView loadingText;

  @NonNull
  public final AppCompatImageView rightIconView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Argument order differs from field order: both icons come first, then the container, the two
   * texts, and loadingText last. titleText and subtitleText share a type, so swapping them
   * compiles.
   */
  public ItemLoadingTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leftIconView, @NonNull AppCompatImageView rightIconView,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull TextAndAnimationView loadingText) {
    this.rootView = rootView;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
