/*
 * Binds the home screen's views to fields of a MainActivity and sends taps on three of them to the
 * activity's handlers. unbind undoes all of this. The constructor looks up each view by id under
 * the given source view and stores it in the target's field. For the title, location and promotion
 * views it also installs a click listener that calls back into the target. Those three clickable
 * views are also kept in this object's own fields, so unbind can still detach their listeners
 * after it has cleared the target's fields. unbind must run at most once per binding.
 */
package com.gartevia.weatherforecast3.ui.home.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.gartevia.weatherforecast3.ui.customviews.NonSwipeViewPager;
import com.wftab.weather.forecast.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private MainActivity target;

  /**
   * Holds the same view as target.tvTitle, so unbind can remove its listener after that field is
   * nulled.
   */
  private View viewTvTitle;

  private View viewIvLocation;

  private View viewIvPromotionAds;

  /**
   * Each lookup throws an exception naming the field if the id is missing under source or the view
   * is the wrong class. A layout change that drops or retypes one of these ids therefore fails at
   * bind time, not later. The quoted strings only feed those error messages.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up once as a plain View and then cast, because the same instance serves both the
    // field and the click binding.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClickTitle'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled,
    // so a double tap does not call onClickTitle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTitle();
      }
    });
    target.rllSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rllSplash'", RelativeLayout.class);
    target.ivSplashBackground = Utils.findRequiredViewAsType(source, R.id.iv_splash_background, "field 'ivSplashBackground'", ImageView.class);
    // Stored as a plain View with no cast, so no particular view class is required for this id.
    target.splashProgressBar = Utils.findRequiredView(source, R.id.splash_progress_bar, "field 'splashProgressBar'");
    target.ivBackGroundHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivBackGroundHome'", ImageView.class);
    target.frBannerBottom = Utils.findRequiredViewAsType(source, R.id.fr_banner_bottom, "field 'frBannerBottom'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NonSwipeViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLocation, "field 'ivLocation' and method 'onClickLocation'");
    target.ivLocation = Utils.castView(view, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    viewIvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_promotion_ads, "field 'ivPromotionAds' and method 'openPromotionAds'");
    target.ivPromotionAds = Utils.castView(view, R.id.iv_promotion_ads, "field 'ivPromotionAds'", ImageView.class);
    viewIvPromotionAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPromotionAds();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so a second call sees null and throws instead
    // of running the cleanup again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.rllSplash = null;
    target.ivSplashBackground = null;
    target.splashProgressBar = null;
    target.ivBackGroundHome = null;
    target.frBannerBottom = null;
    target.viewPager = null;
    target.smartTabLayout = null;
    target.tvNoData = null;
    target.ivLocation = null;
    target.ivPromotionAds = null;
    target.tabLayout = null;

    // Listeners are removed through the retained references because the target's matching fields
    // were nulled above. Each anonymous listener captures the target, so leaving one attached
    // would keep the activity reachable from its view.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewIvLocation.setOnClickListener(null);
    viewIvLocation = null;
    viewIvPromotionAds.setOnClickListener(null);
    viewIvPromotionAds = null;
  }
}
