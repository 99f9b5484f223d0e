/*
 * Holds the views of a layout whose root is a LinearLayoutCompat, built by bind from a view that
 * is already inflated. bind checks each required child in order and throws, naming the first id it
 * cannot find. Otherwise the constructor stores the views and gives three of them a second field:
 * imgIcon is the image_view child, tvLevel is the same view as tvTitle, and layoutRoot is the same
 * view as rootLayout. Each pair refers to one object, so writes through either name show in the
 * same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FrameLayout layoutIndication;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvValue;

  @NonNull
  public final View viewDividerLine;

  @NonNull
  public final AppCompatImageView vArrow;

  @NonNull
  public final ConstraintLayout rootLayout;

  /** The names the warning dialog gives the level icon (imageView), the level text and the card. */
  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * Arguments are positional. imageView and icon are both AppCompatImageView, and tvTitle and
   * tvValue are both AppCompatTextView, so a swap compiles silently.
   */
  public HeaderBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView icon, @NonNull FrameLayout layoutIndication,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvValue, @NonNull View viewDividerLine,
      @NonNull AppCompatImageView vArrow) {
    // rootLayout is a child found by the root_layout id, distinct from rootView, which is the
    // LinearLayoutCompat root passed in.
    this.rootLayout = rootLayout;
    this.imgIcon = imageView;
    // tvLevel takes tvTitle, so text written through either field appears in the same view.
    this.tvLevel = tvTitle;
    this.layoutRoot = rootLayout;
    this.rootView = rootView;
    this.icon = icon;
    this.layoutIndication = layoutIndication;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.viewDividerLine = viewDividerLine;
    this.vArrow = vArrow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Needs a view inflated from the matching layout. This class has no inflate method, so the
   * caller owns inflation and attachment.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.layout_indication;
      FrameLayout layoutIndication = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndication == null) {
        break missingId;
      }
      id = R.id.root_layout;
      // root_layout must be a descendant, not the root itself, because findChildViewById never
      // matches the view it starts from.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_value;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      id = R.id.view_divider_line;
      View viewDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerLine == null) {
        break missingId;
      }
      id = R.id.v_arrow;
      AppCompatImageView vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }
      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException after all
      // lookups have passed.
      return new HeaderBinding((LinearLayoutCompat) rootView, imageView, icon, layoutIndication, rootLayout, tvTitle, tvValue, viewDividerLine, vArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
