package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.weather.ui.view.CommonMoreButtonView;

import e1.ViewBinding;

/**
 * Section with a more button and a RecyclerView. It has no inflate method, so callers supply views
 * already found in the layout.
 */
public final class ItemRecyclerSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CommonMoreButtonView moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemRecyclerSectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonMoreButtonView moreButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
