/*
 * Holds a LinearLayoutCompat row with an icon and an end label, taken from the constructor with no
 * lookup of its own. getRoot returns the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class ItemIconTextBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView tvLabelEnd;

  /**
   * The arguments are not in field order: iconView is second and tvLabelEnd is last.
   */
  public ItemIconTextBinding2(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView ivArrow,
      @NonNull TextView labelText, @NonNull TextView tvLabelEnd) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.tvLabelEnd = tvLabelEnd;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
