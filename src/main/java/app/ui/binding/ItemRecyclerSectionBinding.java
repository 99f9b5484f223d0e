/*
 * Binds a section with a more button, a RecyclerView and a title under a LinearLayoutCompat root.
 * bind looks them up by ID in that order, throws on the first one absent, and otherwise builds the
 * binding through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obralix.weather.ui.view.CommonMoreButtonView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ItemRecyclerSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CommonMoreButtonView moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  /** The section title (title_text). */
  @NonNull
  public final TextView titleView;

  /**
   * The titleText argument is stored in the titleView field.
   */
  public ItemRecyclerSectionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonMoreButtonView moreButton, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.titleView = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerSectionBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view; with both
    // recycler_view and title_text absent, the message names recycler_view.
    int id;
    missingId: {
      id = R.id.more_button;
      CommonMoreButtonView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // A root of any type other than LinearLayoutCompat makes this cast throw ClassCastException.
      return new ItemRecyclerSectionBinding((LinearLayoutCompat) rootView, moreButton, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
