/*
 * Binds an already-inflated LinearLayout holding a more button, an icon, a text view and a
 * sunrise/sunset view; bind is the only factory. Unlike the id-by-id checks elsewhere, it looks up
 * all four views first and then tests them together.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.obralix.weather.ui.custom.sunmoon.ssv.SunriseSunsetView;
import com.obralix.weather.ui.view.CommonMoreButtonView;

import androidx.viewbinding.ViewBinding;

import com.obralix.weather.R;

public final class SunMoonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonMoreButtonView moreButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final SunriseSunsetView sunMoonView;

  public SunMoonBinding(@NonNull LinearLayout rootView,
      @NonNull CommonMoreButtonView moreButton, @NonNull AppCompatImageView icon,
      @NonNull TextView text, @NonNull SunriseSunsetView sunMoonView) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.icon = icon;
    this.text = text;
    this.sunMoonView = sunMoonView;
  }

  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated sun_moon_container; a missing child throws NullPointerException. */
  @NonNull
  public static SunMoonBinding bind(@NonNull View rootView) {
    // View.findViewById also matches the root, and each result is cast to its variable's type. A
    // matching id on a view of another class therefore throws ClassCastException.
    CommonMoreButtonView moreButton = rootView.findViewById(R.id.moreButton);
    AppCompatImageView icon = rootView.findViewById(R.id.icon);
    TextView text = rootView.findViewById(R.id.text);
    SunriseSunsetView sunMoonView = rootView.findViewById(R.id.sunMoonView);
    // All four lookups run even when the first fails, and the message does not say which view was
    // absent.
    if (moreButton == null || icon == null || text == null || sunMoonView == null) {
      throw new NullPointerException("Missing required view in sun_moon_container");
    }
    return new SunMoonBinding((LinearLayout) rootView, moreButton, icon, text, sunMoonView);
  }
}
