package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obralix.weather.ui.custom_layout_home.subview.WeatherWarningView;

import androidx.viewbinding.ViewBinding;

/**
 * Seven labels and a WeatherWarningView under a ConstraintLayout root. The labels differ only by
 * number, which follows the constructor's argument order. When a label is added or removed, call
 * sites must keep that same order, since same-typed arguments in the wrong place still compile.
 */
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
  public final View getRoot() {
    return rootView;
  }
}
