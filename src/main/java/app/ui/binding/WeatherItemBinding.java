/*
 * Binds a card row whose root is a RelativeLayout. bind runs a chain of required lookups in order
 * and throws with the resource name of the first id missing. Only when every lookup succeeds does
 * it call the constructor. rootView and container always refer to the root, and bind also passes
 * the root as tlHourInfo, so in bound instances all three fields hold the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obralix.weather.ui.custom.ImageViewCropTop;
import com.dravalor.theme.customview.themeview.ThemeIconImageView;

public final class WeatherItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageViewCropTop backgroundImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final ThemeIconImageView weatherIcon;

  @NonNull
  public final RelativeLayout tlHourInfo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView timeText;

  /** The whole card: the root layout. */
  @NonNull
  public final RelativeLayout container;

  public WeatherItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageViewCropTop backgroundImage,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatImageView arrowImage,
      @NonNull ThemeIconImageView weatherIcon, @NonNull RelativeLayout tlHourInfo,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView temperatureText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.weatherIcon = weatherIcon;
    // tlHourInfo is whatever the caller passes; bind passes the root itself, so in bound instances
    // it equals rootView.
    this.tlHourInfo = tlHourInfo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.temperatureText = temperatureText;
    this.timeText = timeText;
    this.container = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Takes a view inflated elsewhere; this class has no inflate method. Each lookup first stores
   * its id, so the exception after the block names the missing view; for example, if the
   * temperatureText lookup fails, id holds the id set just before it.
   */
  @NonNull
  public static WeatherItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = 2131296694;
      ImageViewCropTop backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131296712;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131296718;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131296765;
      ThemeIconImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = 2131296796;
      RelativeLayout rlHourBg = ViewBindings.findChildViewById(rootView, id);
      if (rlHourBg == null) {
        break missingId;
      }

      id = 2131296806;
      LinearLayout tlContentExpand = ViewBindings.findChildViewById(rootView, id);
      if (tlContentExpand == null) {
        break missingId;
      }

      id = 2131296828;
      RelativeLayout tlContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlContentInfo == null) {
        break missingId;
      }

      id = 2131296782;
      RelativeLayout tlDateHourInfo = ViewBindings.findChildViewById(rootView, id);
      if (tlDateHourInfo == null) {
        break missingId;
      }

      // The root cast happens partway through the chain, after eight lookups. A root that is not a
      // RelativeLayout throws ClassCastException here, and this same reference is later passed as
      // tlHourInfo.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = 2131297408;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297464;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297465;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = 2131297507;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Arguments are positional: iconImage and arrowImage share a type, and the four TextViews go
      // title, subtitle, temperature, then time. Reordering them compiles but binds the wrong
      // views.
      return new WeatherItemBinding((RelativeLayout) rootView, backgroundImage, iconImage, arrowImage,
          weatherIcon, rootView_, titleText, subtitleText, temperatureText, timeText);
    }
    // Reached only through a break; getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
