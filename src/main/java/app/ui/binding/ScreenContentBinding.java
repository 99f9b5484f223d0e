/*
 * Binds an already-inflated screen whose root is a LinearLayout holding two icons, a divider, two
 * panels, a toolbar and two texts. bind checks those eight children in order and throws a
 * NullPointerException naming the first missing id. tvDescription is filled separately by the
 * constructor, so it is set on every construction path but is not among bind's checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class ScreenContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout panel1;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /** The description shown under the second panel. */
  @NonNull
  public final TextView tvDescription;

  public ScreenContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull View divider, @NonNull RelativeLayout panel1, @NonNull RelativeLayout panel2,
      @NonNull Toolbar toolbar, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.divider = divider;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.toolbar = toolbar;
    this.text1 = text1;
    this.text2 = text2;
    // This search uses View.findViewById from the root, which also matches the root itself. Its
    // result is not checked, so if no tvDescription exists the field is null.
    this.tvDescription = rootView.findViewById(R.id.tvDescription);
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenContentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the absent child. For example, if
    // panel2 is missing, icon1 through panel1 are found, and toolbar, text1 and text2 are not
    // searched.
    int id;
    missingId: {
      id = R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }
      id = R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.panel1;
      RelativeLayout panel1 = ViewBindings.findChildViewById(rootView, id);
      if (panel1 == null) {
        break missingId;
      }
      id = R.id.panel2;
      RelativeLayout panel2 = ViewBindings.findChildViewById(rootView, id);
      if (panel2 == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }
      // The constructor runs the tvDescription lookup on this cast root, after all eight required
      // views have been found. The cast requires a LinearLayout root.
      return new ScreenContentBinding((LinearLayout) rootView, icon1, icon2, divider, panel1, panel2, toolbar, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
