/*
 * Holds a detail item's views: a content container with a title, a subtitle and two text buttons,
 * under a LinearLayout root. It performs no lookup; the caller supplies every view to the
 * constructor and then reads them through the public fields or getContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView btnAllow;

  @NonNull
  public final TextView btnManual;

  public ItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull AppCompatTextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView btnAllow, @NonNull TextView btnManual) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.btnAllow = btnAllow;
    this.btnManual = btnManual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the inner content container, not the root that getRoot returns.
   */
  public LinearLayout getContainer() { return contentContainer; }
}
