/*
 * Binds the home_details_grid layout, a LinearLayoutCompat holding twelve ItemHomeDetailView
 * cells. inflate builds the tree and hands the root to bind, which resolves the cells from a table
 * of ids in one loop and passes them to the constructor by position. Array index i always lands in
 * field detailView(i+1), so the table order and the constructor arguments must stay aligned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.obralix.weather.ui.home.sub_view.ItemHomeDetailView;

import androidx.viewbinding.ViewBinding;

import com.obralix.weather.R;

public final class HomeDetailsGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ItemHomeDetailView detailView1;

  @NonNull
  public final ItemHomeDetailView detailView2;

  @NonNull
  public final ItemHomeDetailView detailView3;

  @NonNull
  public final ItemHomeDetailView detailView4;

  @NonNull
  public final ItemHomeDetailView detailView5;

  @NonNull
  public final ItemHomeDetailView detailView6;

  @NonNull
  public final ItemHomeDetailView detailView7;

  @NonNull
  public final ItemHomeDetailView detailView8;

  @NonNull
  public final ItemHomeDetailView detailView9;

  @NonNull
  public final ItemHomeDetailView detailView10;

  @NonNull
  public final ItemHomeDetailView detailView11;

  @NonNull
  public final ItemHomeDetailView detailView12;

  public HomeDetailsGridBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ItemHomeDetailView detailView1, @NonNull ItemHomeDetailView detailView2,
      @NonNull ItemHomeDetailView detailView3, @NonNull ItemHomeDetailView detailView4,
      @NonNull ItemHomeDetailView detailView5, @NonNull ItemHomeDetailView detailView6,
      @NonNull ItemHomeDetailView detailView7, @NonNull ItemHomeDetailView detailView8,
      @NonNull ItemHomeDetailView detailView9, @NonNull ItemHomeDetailView detailView10,
      @NonNull ItemHomeDetailView detailView11, @NonNull ItemHomeDetailView detailView12) {
    this.rootView = rootView;
    this.detailView1 = detailView1;
    this.detailView2 = detailView2;
    this.detailView3 = detailView3;
    this.detailView4 = detailView4;
    this.detailView5 = detailView5;
    this.detailView6 = detailView6;
    this.detailView7 = detailView7;
    this.detailView8 = detailView8;
    this.detailView9 = detailView9;
    this.detailView10 = detailView10;
    this.detailView11 = detailView11;
    this.detailView12 = detailView12;
  }

  @Override
  @NonNull
  public final LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDetailsGridBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached, so the parent only provides layout params. With
    // attachToParent true, parent must be non-null, and the root is already added when bind runs.
    View root = inflater.inflate(R.layout.home_details_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Each cell is looked up by its id; a missing one throws NullPointerException. */
  @NonNull
  public static HomeDetailsGridBinding bind(@NonNull View rootView) {
    // The table order fixes both the check order and the field each view lands in. Reordering ids
    // without reordering the constructor arguments would put cells into the wrong fields.
    int[] ids = {R.id.detailView1, R.id.detailView2, R.id.detailView3, R.id.detailView4,
        R.id.detailView5, R.id.detailView6, R.id.detailView7, R.id.detailView8, R.id.detailView9,
        R.id.detailView10, R.id.detailView11, R.id.detailView12};
    ItemHomeDetailView[] cells = new ItemHomeDetailView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Unlike ViewBindings.findChildViewById, View.findViewById also matches the root itself. The
      // assignment casts the result to ItemHomeDetailView, so a view with a matching id but
      // another type throws ClassCastException.
      cells[i] = rootView.findViewById(ids[i]);
      // The first null stops the loop. For example, if detailView5 is absent, i is 4, the message
      // names R.id.detailView5, and cells 5 to 11 are never looked up.
      if (cells[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new HomeDetailsGridBinding((LinearLayoutCompat) rootView, cells[0], cells[1], cells[2],
        cells[3], cells[4], cells[5], cells[6], cells[7], cells[8], cells[9], cells[10], cells[11]);
  }
}
