/*
 * Binds the ad_section layout. inflate creates the view tree and hands its root to bind. bind
 * finds each required child by id, wraps the two included sub-layouts in their own bindings, and
 * stores the results in final fields. If a child is missing, bind throws a NullPointerException
 * naming its id before any binding object exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.customviews.viewpager3.HorizontalRecyclerview;
import com.obralix.weather.ui.custom.EmptyAdView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class AdSectionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonMoreButtonView btMore;

  @NonNull
  public final EmptyAdView adView;

  @NonNull
  public final ItemImageFrameBinding content;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final CompactRowBinding list;

  @NonNull
  public final HorizontalRecyclerview recyclerView;

  public AdSectionBinding(@NonNull FrameLayout rootView,
      @NonNull CommonMoreButtonView btMore, @NonNull EmptyAdView adView,
      @NonNull ItemImageFrameBinding content, @NonNull LinearLayoutCompat container,
      @NonNull HorizontalRecyclerview recyclerView, @NonNull CompactRowBinding list) {
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.btMore = btMore;
    this.adView = adView;
    this.content = content;
    this.container = container;
    this.list = list;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent can supply layout params
    // without the view joining it. The root is added below only when asked, and parent must then
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.ad_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdSectionBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, so it names the child that was not found.
    // Lookups run in a fixed order (bt_more, ad_view, content, container, recycler_view, list) and
    // stop at the first miss.
    int id;
    missingId: {
      id = R.id.bt_more;
      CommonMoreButtonView btMore = ViewBindings.findChildViewById(rootView, id);
      if (btMore == null) {
        break missingId;
      }
      id = R.id.ad_view;
      EmptyAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // content is an included layout, so its view is wrapped by ItemImageFrameBinding.bind. That
      // call runs before container is looked up.
      ItemImageFrameBinding binding_content = ItemImageFrameBinding.bind(content);
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      HorizontalRecyclerview recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.list;
      View list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      CompactRowBinding binding_list = CompactRowBinding.bind(list);
      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException. The arguments follow the constructor's order, where recyclerView comes
      // before list.
      return new AdSectionBinding((FrameLayout) rootView, btMore, adView, binding_content, container, recyclerView, binding_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
