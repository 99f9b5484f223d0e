/*
 * Builds a binding for the news_settings layout in a single inflate call that looks up eight
 * children and passes them straight to the constructor. The lookups are not checked for null, so a
 * missing id yields a null field rather than an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.obralix.weather.ui.daily_news.ItemWeatherNewsSetting;

import androidx.viewbinding.ViewBinding;
import com.obralix.weather.R;

public final class NewsSettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final ItemWeatherNewsSetting firstSetting;

  @NonNull
  public final ItemWeatherNewsSetting secondSetting;

  @NonNull
  public final SwitchCompat newsSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView summaryText;

  public NewsSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout firstContainer, @NonNull FrameLayout secondContainer,
      @NonNull ItemWeatherNewsSetting firstSetting, @NonNull ItemWeatherNewsSetting secondSetting,
      @NonNull SwitchCompat newsSwitch, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstSetting = firstSetting;
    this.secondSetting = secondSetting;
    this.newsSwitch = newsSwitch;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflates news_settings, detached. */
  @NonNull
  public static NewsSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view, so the parent only provides layout
    // params. parent must be non-null when attachToParent is true, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.news_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // View.findViewById searches the root and its descendants, and each result is cast to its
    // parameter's type. A view with the right id but the wrong class therefore throws
    // ClassCastException, and the root itself must be a RelativeLayout.
    return new NewsSettingsBinding((RelativeLayout) root, root.findViewById(R.id.firstContainer),
        root.findViewById(R.id.secondContainer), root.findViewById(R.id.firstSetting),
        root.findViewById(R.id.secondSetting), root.findViewById(R.id.newsSwitch),
        root.findViewById(R.id.toolbar), root.findViewById(R.id.titleText), root.findViewById(R.id.summaryText));
  }
}
