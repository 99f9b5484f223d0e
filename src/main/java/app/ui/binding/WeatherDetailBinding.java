/*
 * Binds an already-inflated ConstraintLayout holding seven text labels and a WeatherWarningView;
 * bind is the only factory. It checks the eight children one by one in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class WeatherDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView label6;

  @NonNull
  public final AppCompatTextView label7;

  @NonNull
  public final WeatherWarningView warningView;

  /**
   * The constructor stores its arguments as given without checking them, so only bind guarantees
   * non-null fields.
   */
  public WeatherDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView label3, @NonNull AppCompatTextView label4,
      @NonNull AppCompatTextView label5, @NonNull AppCompatTextView label6,
      @NonNull AppCompatTextView label7, @NonNull WeatherWarningView warningView) {
    this.rootView = rootView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so when a break exits the labelled block it still
    // names the child not found. For example, if label4 is missing, label1 to label3 pass, id is
    // R.id.label4, and label5 onward are never searched.
    int id;
    missingId: {
      id = R.id.label1;
      // findChildViewById searches only the root's descendants, never the root itself, so a label
      // id on the root would not count.
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }
      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }
      id = R.id.label3;
      AppCompatTextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }
      id = R.id.label4;
      AppCompatTextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }
      id = R.id.label5;
      AppCompatTextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }
      id = R.id.label6;
      AppCompatTextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }
      id = R.id.label7;
      AppCompatTextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }
      id = R.id.warning_view;
      WeatherWarningView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }
      // The layout root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new WeatherDetailBinding((ConstraintLayout) rootView, label1, label2, label3, label4, label5, label6, label7, warningView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
