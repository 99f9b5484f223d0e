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

/**
 * Binds an already inflated view whose root is a RelativeLayout. Every field is required.
 */
public final class WeatherItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageViewCropTop imageBg;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivRainOrWind;

  @NonNull
  public final ThemeIconImageView ivWeatherIcon;

  @NonNull
  public final RelativeLayout tlHourInfo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvProbably;

  @NonNull
  public final TextView tvTemperatureValue;

  @NonNull
  public final TextView tvTimeValue;

  public WeatherItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageViewCropTop imageBg,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivRainOrWind,
      @NonNull ThemeIconImageView ivWeatherIcon, @NonNull RelativeLayout tlHourInfo,
      @NonNull TextView tvDate, @NonNull TextView tvProbably,
      @NonNull TextView tvTemperatureValue, @NonNull TextView tvTimeValue) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.ivIcon = ivIcon;
    this.ivRainOrWind = ivRainOrWind;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tlHourInfo = tlHourInfo;
    this.tvDate = tvDate;
    this.tvProbably = tvProbably;
    this.tvTemperatureValue = tvTemperatureValue;
    this.tvTimeValue = tvTimeValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Nothing is inflated or attached here. rootView must be a RelativeLayout, or the cast partway
   * through throws ClassCastException once the earlier lookups pass.
   */
  @NonNull
  public static WeatherItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = 2131296694;
      ImageViewCropTop imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = 2131296712;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131296718;
      AppCompatImageView ivRainOrWind = ViewBindings.findChildViewById(rootView, id);
      if (ivRainOrWind == null) {
        break missingId;
      }

      id = 2131296765;
      ThemeIconImageView ivWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      // rlHourBg, tlContentExpand, tlContentInfo and tlDateHourInfo must all exist for binding to
      // succeed, even though none of them is kept in the result.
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

      // This cast root is what the constructor receives as tlHourInfo, so tlHourInfo and rootView
      // are always the same view.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = 2131297408;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = 2131297464;
      TextView tvProbably = ViewBindings.findChildViewById(rootView, id);
      if (tvProbably == null) {
        break missingId;
      }

      id = 2131297465;
      TextView tvTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureValue == null) {
        break missingId;
      }

      id = 2131297507;
      TextView tvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeValue == null) {
        break missingId;
      }

      // Arguments are positional and several share a type. Swapping two TextViews, or the
      // AppCompatImageViews, still compiles but binds the wrong view.
      return new WeatherItemBinding((RelativeLayout) rootView, imageBg, ivIcon, ivRainOrWind,
          ivWeatherIcon, rootView_, tvDate, tvProbably, tvTemperatureValue, tvTimeValue);
    }
    // id names the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
