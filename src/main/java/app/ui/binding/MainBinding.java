/*
 * Gives typed access to the views of the fragment_home layout, whose root is a ConstraintLayout.
 * inflate builds the tree, attaches it if asked, and passes it to bind. bind fetches fourteen
 * children with findViewById and hands them straight to the constructor. No lookup is checked, so
 * an id absent from the layout leaves its field null, and nothing here throws for a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.obralix.weather.R;
import androidx.viewpager2.widget.ViewPager2;

import com.obralix.weather.ui.custom.CustomTabLayout;
import com.obralix.weather.ui.custom.CustomToolbarView;
import com.obralix.weather.ui.custom.OnlyVerticalSwipeRefreshLayout;
import com.dravalor.theme.customview.themeview.ThemeBackgroundView;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ThemeBackgroundView background;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final CustomTabLayout mainTablayout;

  @NonNull
  public final RelativeLayout mainToolbar;

  @NonNull
  public final LinearLayout mainToolbarLinearLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomToolbarView toolbar;

  @NonNull
  public final OnlyVerticalSwipeRefreshLayout tvContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusWeather;

  @NonNull
  public final TextView tvTemperatureLocalSummary;

  @NonNull
  public final AppCompatTextView txtCityName;

  @NonNull
  public final ViewPager2 viewpager;

  public MainBinding(@NonNull ConstraintLayout rootView, @NonNull ThemeBackgroundView background,
      @NonNull AppCompatImageView ivMenu, @NonNull AppCompatImageView ivSearch,
      @NonNull CustomTabLayout mainTablayout, @NonNull RelativeLayout mainToolbar,
      @NonNull LinearLayout mainToolbarLinearLayout, @NonNull ScrollView scrollView,
      @NonNull CustomToolbarView toolbar, @NonNull OnlyVerticalSwipeRefreshLayout tvContainer,
      @NonNull TextView tvDate, @NonNull TextView tvStatusWeather,
      @NonNull TextView tvTemperatureLocalSummary, @NonNull AppCompatTextView txtCityName,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.background = background;
    this.ivMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.mainTablayout = mainTablayout;
    this.mainToolbar = mainToolbar;
    this.mainToolbarLinearLayout = mainToolbarLinearLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvContainer = tvContainer;
    this.tvDate = tvDate;
    this.tvStatusWeather = tvStatusWeather;
    this.tvTemperatureLocalSummary = tvTemperatureLocalSummary;
    this.txtCityName = txtCityName;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies LayoutParams; addView attaches, and bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds an inflated fragment_home. */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // View.findViewById searches the root and its descendants, so unlike findChildViewById it can
    // also match the root itself. Each result is cast to its parameter type by inference, so a
    // view of the wrong type throws ClassCastException. Arguments must follow the constructor's
    // order; ivMenu and ivSearch share a type, as do tvDate, tvStatusWeather and
    // tvTemperatureLocalSummary, so a swap compiles.
    return new MainBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.background),
        rootView.findViewById(R.id.ivMenu), rootView.findViewById(R.id.ivSearch),
        rootView.findViewById(R.id.mainTablayout), rootView.findViewById(R.id.mainToolbar),
        rootView.findViewById(R.id.mainToolbarLinearLayout), rootView.findViewById(R.id.scrollView),
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.tvContainer),
        rootView.findViewById(R.id.tvDate), rootView.findViewById(R.id.tvStatusWeather),
        rootView.findViewById(R.id.tvTemperatureLocalSummary), rootView.findViewById(R.id.txtCityName),
        rootView.findViewById(R.id.viewpager));
  }
}
