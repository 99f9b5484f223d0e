/*
 * Binds the detail_row layout, a ConstraintLayout with a title, an icon, four dividers and three
 * labels. inflate creates the tree unattached, optionally adds it to the parent, and delegates to
 * bind. bind checks nine children in a fixed order and throws a NullPointerException naming the
 * first missing id. Alongside the generic field names, getter aliases expose several of the same
 * views under the names another screen uses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class DetailRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  public DetailRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull ImageView icon, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  /** The onboarding page reads the views under these names. */
  public ImageView getIvHead() { return icon; }
  /**
   * Each alias returns the field's own view object, so reading or changing a view through either
   * name affects the same widget. divider1 to divider3 are returned as plain View, and divider4
   * has no alias.
   */
  public TextView getTvTitle() { return title; }
  public TextView getTvSortname() { return label1; }
  public TextView getTvCountry() { return label2; }
  public TextView getBtnFollowLocation() { return label3; }
  public View getContainerNodes() { return divider1; }
  public View getContainerCurrentTime() { return divider2; }
  public View getContainerCurrentDate() { return divider3; }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent provide layout params without attaching the view. The addView
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a break leaves the block it names the missing
    // child. For example, a layout without label2 passes seven checks and breaks at R.id.label2,
    // and label3 is never looked up.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }
      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }
      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }
      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }
      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }
      // The layout root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new DetailRowBinding((ConstraintLayout) rootView, title, icon, divider1, divider2, divider3, divider4, label1, label2, label3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
