/*
 * Binds the navigation drawer's toggles, address list, labels and tappable rows to fields of a
 * NavigationDrawerFragment, and forwards taps on eighteen views to the fragment's handlers. The
 * constructor fills 25 fragment fields and installs one debouncing click listener per clickable
 * view. Thirteen of those listeners share onClickNavigation and pass it the tapped view; five call
 * their own no-argument handler. Every clickable view is also kept in this object's fields. Ten of
 * them have no fragment field at all, so these are the only references unbind can use to detach
 * listeners. unbind must run once at most.
 */
package com.gartevia.weatherforecast3.ui.home.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wftab.weather.forecast.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  private NavigationDrawerFragment target;

  /**
   * This and the following view fields each keep one clickable view alive until unbind. From
   * viewLlAutoStartManager onward, none of the views has a matching fragment field.
   */
  private View viewLnlGetFullVersion;

  private View viewIvAutoStartInfo;

  private View viewLnlMore;

  private View viewLnlRate;

  private View viewRllWeatherRadar;

  private View viewFrWeatherSite;

  private View viewFrBackgroundLocation;

  private View viewRlBackgroundDetectLocation;

  private View viewLlAutoStartManager;

  private View viewLnlHome;

  private View viewLnlLocation;

  private View viewLnlWeatherWidgets;

  private View viewLnlUnitSettings;

  private View viewLnlLanguagesSettings;

  private View viewLnlReportProblem;

  private View viewLnlMoreApp;

  private View viewLlPrivacyPolicy;

  private View viewLnlShare;

  /**
   * Every lookup throws an exception naming the field or method if the id is missing under source
   * or the view has the wrong class. A layout that lacks any of these ids therefore fails here
   * instead of later in the fragment. Views used both as a field and as a click target are looked
   * up once and then cast, so the listener and the field share one instance.
   */
  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    View view;
    // These six toggles, and the later share-location and background-detect toggles, are bound by
    // type only. This binding attaches no listener to any of them.
    target.tgLockScreen = Utils.findRequiredViewAsType(source, R.id.tg_lock_screen, "field 'tgLockScreen'", ToggleButton.class);
    target.tgDailyNotification = Utils.findRequiredViewAsType(source, R.id.tg_daily_notification, "field 'tgDailyNotification'", ToggleButton.class);
    target.tgNotifiOngoing = Utils.findRequiredViewAsType(source, R.id.tg_notifi_ongoing, "field 'tgNotifiOngoing'", ToggleButton.class);
    target.tgDailyWeatherNews = Utils.findRequiredViewAsType(source, R.id.tg_daily_weather_news, "field 'tgDailyWeatherNews'", ToggleButton.class);
    target.tgDarkBackground = Utils.findRequiredViewAsType(source, R.id.tg_dark_background, "field 'tgDarkBackground'", ToggleButton.class);
    target.tgWeatherAlert = Utils.findRequiredViewAsType(source, R.id.tg_weather_alert, "field 'tgWeatherAlert'", ToggleButton.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvMoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMoreAddress'", TextView.class);
    // The clicked view is the only argument passed to onClickNavigation, so that is all the shared
    // handler receives to tell this row apart from the other twelve that use it.
    view = Utils.findRequiredView(source, R.id.lnl_get_full_version, "field 'lnlGetFullVersion' and method 'onClickNavigation'");
    target.lnlGetFullVersion = Utils.castView(view, R.id.lnl_get_full_version, "field 'lnlGetFullVersion'", LinearLayout.class);
    viewLnlGetFullVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    target.frGetProVersion = Utils.findRequiredViewAsType(source, R.id.fr_get_pro_version, "field 'frGetProVersion'", ViewGroup.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // Assigned without a cast, unlike its neighbours, so any view class is accepted for this id.
    view = Utils.findRequiredView(source, R.id.iv_auto_start_info, "field 'ivAutoStartInfo' and method 'onClickAutoStartInfo'");
    target.ivAutoStartInfo = view;
    viewIvAutoStartInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAutoStartInfo();
      }
    });
    // Taps on this row go to onClickMoreAddress. The tvMoreAddress label and the ivMore icon above
    // are bound only as fields, so taps on them have no handler here.
    view = Utils.findRequiredView(source, R.id.lnl_more, "field 'lnlMore' and method 'onClickMoreAddress'");
    target.lnlMore = Utils.castView(view, R.id.lnl_more, "field 'lnlMore'", LinearLayout.class);
    viewLnlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_rate, "field 'lnlRate' and method 'onClickNavigation'");
    target.lnlRate = Utils.castView(view, R.id.lnl_rate, "field 'lnlRate'", LinearLayout.class);
    viewLnlRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    // This field uses rl_auto_start_manager, a different id from ll_auto_start_manager bound
    // further down. Only the latter gets a click listener, which calls showDialogAutoStartManager.
    target.rllAutoStartManager = Utils.findRequiredViewAsType(source, R.id.rl_auto_start_manager, "field 'rllAutoStartManager'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rll_weather_radar, "field 'rllWeatherRadar' and method 'onClickNavigation'");
    target.rllWeatherRadar = Utils.castView(view, R.id.rll_weather_radar, "field 'rllWeatherRadar'", RelativeLayout.class);
    viewRllWeatherRadar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_weather_site, "field 'frWeatherSite' and method 'onClickNavigation'");
    target.frWeatherSite = Utils.castView(view, R.id.fr_weather_site, "field 'frWeatherSite'", FrameLayout.class);
    viewFrWeatherSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    target.rlShareLocationData = Utils.findRequiredViewAsType(source, R.id.rl_share_location_data, "field 'rlShareLocationData'", RelativeLayout.class);
    target.tgShareLocationData = Utils.findRequiredViewAsType(source, R.id.tg_share_location_data, "field 'tgShareLocationData'", ToggleButton.class);
    // This container opens the background-location request dialog directly. The separate
    // rl_background_detect_location row below goes through the shared onClickNavigation handler
    // instead.
    view = Utils.findRequiredView(source, R.id.fr_background_location, "field 'frBackgroundLocation' and method 'showDialogRequestBackgroundLocation'");
    target.frBackgroundLocation = Utils.castView(view, R.id.fr_background_location, "field 'frBackgroundLocation'", FrameLayout.class);
    viewFrBackgroundLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialogRequestBackgroundLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_background_detect_location, "field 'rlBackgroundDetectLocation' and method 'onClickNavigation'");
    target.rlBackgroundDetectLocation = Utils.castView(view, R.id.rl_background_detect_location, "field 'rlBackgroundDetectLocation'", ViewGroup.class);
    viewRlBackgroundDetectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    target.tgBackgroundDetectLocation = Utils.findRequiredViewAsType(source, R.id.tg_background_detect_location, "field 'tgBackgroundDetectLocation'", ToggleButton.class);
    // Both are looked up as plain Views with no cast, so their fragment fields accept whatever
    // view class the layout uses.
    target.llDailyWeatherNews = Utils.findRequiredView(source, R.id.ll_daily_weather_news, "field 'llDailyWeatherNews'");
    target.llLockScreen = Utils.findRequiredView(source, R.id.ll_lock_screen, "field 'llLockScreen'");
    // From here on, views are bound only for their click handlers and nothing is written into the
    // fragment. The description names just the method, so a missing id reports which handler lost
    // its view.
    view = Utils.findRequiredView(source, R.id.ll_auto_start_manager, "method 'showDialogAutoStartManager'");
    viewLlAutoStartManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDialogAutoStartManager();
      }
    });
    // onClickHome takes no argument; the clicked view is not passed on, unlike the shared
    // navigation handler.
    view = Utils.findRequiredView(source, R.id.lnl_home, "method 'onClickHome'");
    viewLnlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHome();
      }
    });
    // The remaining seven rows all route through onClickNavigation, passing the tapped view so the
    // fragment can branch on it.
    view = Utils.findRequiredView(source, R.id.lnl_location, "method 'onClickNavigation'");
    viewLnlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_weather_widgets, "method 'onClickNavigation'");
    viewLnlWeatherWidgets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_unit_settings, "method 'onClickNavigation'");
    viewLnlUnitSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_languages_settings, "method 'onClickNavigation'");
    viewLnlLanguagesSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_report_problem, "method 'onClickNavigation'");
    viewLnlReportProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_more_app, "method 'onClickNavigation'");
    viewLnlMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "method 'onClickNavigation'");
    viewLlPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_share, "method 'onClickNavigation'");
    viewLnlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNavigation(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so a second call finds null and throws
    // instead of clearing the fragment again.
    NavigationDrawerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block all 25 fragment fields are null, so any fragment code that reads one of
    // them after unbind gets null rather than a detached view.
    target.tgLockScreen = null;
    target.tgDailyNotification = null;
    target.tgNotifiOngoing = null;
    target.tgDailyWeatherNews = null;
    target.tgDarkBackground = null;
    target.tgWeatherAlert = null;
    target.rvAddress = null;
    target.tvMoreAddress = null;
    target.lnlGetFullVersion = null;
    target.frGetProVersion = null;
    target.tvVersion = null;
    target.ivMore = null;
    target.ivAutoStartInfo = null;
    target.lnlMore = null;
    target.lnlRate = null;
    target.rllAutoStartManager = null;
    target.rllWeatherRadar = null;
    target.frWeatherSite = null;
    target.rlShareLocationData = null;
    target.tgShareLocationData = null;
    target.frBackgroundLocation = null;
    target.rlBackgroundDetectLocation = null;
    target.tgBackgroundDetectLocation = null;
    target.llDailyWeatherNews = null;
    target.llLockScreen = null;

    // Listeners are removed through this object's own references because the fragment's fields
    // were already nulled above. Each anonymous listener captures the fragment, so an attached
    // listener would keep the fragment reachable from its view.
    viewLnlGetFullVersion.setOnClickListener(null);
    viewLnlGetFullVersion = null;
    viewIvAutoStartInfo.setOnClickListener(null);
    viewIvAutoStartInfo = null;
    viewLnlMore.setOnClickListener(null);
    viewLnlMore = null;
    viewLnlRate.setOnClickListener(null);
    viewLnlRate = null;
    viewRllWeatherRadar.setOnClickListener(null);
    viewRllWeatherRadar = null;
    viewFrWeatherSite.setOnClickListener(null);
    viewFrWeatherSite = null;
    viewFrBackgroundLocation.setOnClickListener(null);
    viewFrBackgroundLocation = null;
    viewRlBackgroundDetectLocation.setOnClickListener(null);
    viewRlBackgroundDetectLocation = null;
    // From here on the views have no fragment field, so this is the only place their listeners are
    // detached.
    viewLlAutoStartManager.setOnClickListener(null);
    viewLlAutoStartManager = null;
    viewLnlHome.setOnClickListener(null);
    viewLnlHome = null;
    viewLnlLocation.setOnClickListener(null);
    viewLnlLocation = null;
    viewLnlWeatherWidgets.setOnClickListener(null);
    viewLnlWeatherWidgets = null;
    viewLnlUnitSettings.setOnClickListener(null);
    viewLnlUnitSettings = null;
    viewLnlLanguagesSettings.setOnClickListener(null);
    viewLnlLanguagesSettings = null;
    viewLnlReportProblem.setOnClickListener(null);
    viewLnlReportProblem = null;
    viewLnlMoreApp.setOnClickListener(null);
    viewLnlMoreApp = null;
    viewLlPrivacyPolicy.setOnClickListener(null);
    viewLlPrivacyPolicy = null;
    viewLnlShare.setOnClickListener(null);
    viewLnlShare = null;
  }
}
