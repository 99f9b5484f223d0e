package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder with a ConstraintLayout root. swipeRefresh here is the plain androidx SwipeRefreshLayout,
 * not the OnlyVerticalSwipeRefreshLayout used elsewhere.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayoutCompat headerView;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  /**
   * emptyText is second and txtTitle last. Both are TextViews, so order alone keeps them apart.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
      @NonNull LinearLayoutCompat headerView, @NonNull RecyclerView rcv,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.headerView = headerView;
    this.rcv = rcv;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
