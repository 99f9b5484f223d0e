package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.customviews.viewpager3.HorizontalRecyclerview;
import com.obralix.weather.ui.custom.EmptyAdView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

import androidx.viewbinding.ViewBinding;

/**
 * A section binding that mixes plain views with two nested bindings, content and list.
 */
public final class AdSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonMoreButtonView moreButton;

  @NonNull
  public final EmptyAdView adView;

  /**
   * content and list are bindings, not views. Their root views are reached through their own
   * getRoot.
   */
  @NonNull
  public final ItemImageFrameBinding content;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CompactRowBinding list;

  public AdSectionBinding(@NonNull FrameLayout rootView,
      @NonNull CommonMoreButtonView moreButton, @NonNull EmptyAdView adView,
      @NonNull ItemImageFrameBinding content, @NonNull LinearLayoutCompat container,
      @NonNull HorizontalRecyclerview recyclerview, @NonNull CompactRowBinding list) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.adView = adView;
    this.content = content;
    this.container = container;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
