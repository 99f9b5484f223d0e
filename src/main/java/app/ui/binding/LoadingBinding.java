/*
 * Holds the views of a loading layout under a ConstraintLayout root: two side images, an inner
 * container and an animated text view. Instances come only from the public constructor, which
 * stores what it is given without any lookup or null check. Callers must pass the right views in
 * the declared order.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.utils.dotanimatetext.TextAndAnimationView;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final ConstraintLayout lottieView;

  @NonNull
  public final TextAndAnimationView tvLoading;

  public LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivRight, @NonNull ConstraintLayout lottieView,
      @NonNull TextAndAnimationView tvLoading) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.lottieView = lottieView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
