/*
 * Binds a FrameLayout with one image child, found under iv_item_image, and throws if that child is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.weather.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemImageFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView cardArrow;

  public ItemImageFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView cardArrow) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.cardArrow = cardArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageFrameBinding bind(@NonNull View rootView) {
    // frameLayout is the root itself, cast once here, so the frameLayout and rootView fields end
    // up holding the same object.
    FrameLayout frameLayout = (FrameLayout) rootView;

    // A single lookup needs no labelled block: it throws at once with the resource name, which
    // ends in id/iv_item_image.
    int id = R.id.iv_item_image;
    AppCompatImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
    if (cardArrow == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ItemImageFrameBinding((FrameLayout) rootView, frameLayout, cardArrow);
  }
}
