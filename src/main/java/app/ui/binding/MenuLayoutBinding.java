/*
 * View binding for the menu layout: a LinearLayout root holding a location-list container, a run
 * of MenuItemView rows, a premium block and a version label. bind looks up each child by id in a
 * fixed order inside a labelled block. The first lookup that returns null breaks out, and the id
 * variable, still holding that id, becomes a resource name in the exception. Only when every
 * lookup succeeds is the root cast to LinearLayout and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.obralix.weather.ui.custom.MenuItemView;
import androidx.viewbinding.ViewBindings;
import com.obralix.weather.R;

public final class MenuLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerListLocation;

  @NonNull
  public final MenuItemView itemBackgroundDetectLocation;

  @NonNull
  public final MenuItemView itemBackgroundLocationPermission;

  @NonNull
  public final MenuItemView itemBadWeatherWarning;

  @NonNull
  public final MenuItemView itemCustomLayout;

  @NonNull
  public final MenuItemView itemDarkBackground;

  @NonNull
  public final MenuItemView itemHome;

  @NonNull
  public final MenuItemView itemLanguage;

  @NonNull
  public final MenuItemView itemLockScreen;

  @NonNull
  public final MenuItemView itemManageLocation;

  @NonNull
  public final MenuItemView itemMiuiPermission;

  @NonNull
  public final MenuItemView itemMoreApp;

  @NonNull
  public final MenuItemView itemNotification;

  @NonNull
  public final MenuItemView itemPrivacyPolicy;

  @NonNull
  public final MenuItemView itemRate;

  @NonNull
  public final MenuItemView itemRealtimeNotification;

  @NonNull
  public final MenuItemView itemReportProblem;

  @NonNull
  public final MenuItemView itemRunningBackgroundPermission;

  @NonNull
  public final MenuItemView itemSerevelWeatherAlert;

  @NonNull
  public final MenuItemView itemShare;

  @NonNull
  public final MenuItemView itemSoundNotification;

  @NonNull
  public final MenuItemView itemStyle;

  @NonNull
  public final MenuItemView itemUnitSetting;

  /**
   * Filled from the item_daily_weather_new id, not an id matching this field's name, so search the
   * layout for that id when changing this row.
   */
  @NonNull
  public final MenuItemView itemWeatherNews;

  @NonNull
  public final MenuItemView itemWeatherRadar;

  @NonNull
  public final MenuItemView itemWeatherSite;

  @NonNull
  public final MenuItemView itemWeatherWidget;

  /**
   * Filled from the item_update_premium id.
   */
  @NonNull
  public final LinearLayoutCompat layoutUpdatePremium;

  @NonNull
  public final TextView tvVersion;

  /**
   * Takes the root, then the 29 children in field order; 26 of them share the MenuItemView type,
   * so a swapped pair compiles but puts rows in the wrong fields.
   */
  public MenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerListLocation, @NonNull MenuItemView itemBackgroundDetectLocation,
      @NonNull MenuItemView itemBackgroundLocationPermission, @NonNull MenuItemView itemBadWeatherWarning,
      @NonNull MenuItemView itemCustomLayout, @NonNull MenuItemView itemDarkBackground,
      @NonNull MenuItemView itemHome, @NonNull MenuItemView itemLanguage,
      @NonNull MenuItemView itemLockScreen, @NonNull MenuItemView itemManageLocation,
      @NonNull MenuItemView itemMiuiPermission, @NonNull MenuItemView itemMoreApp,
      @NonNull MenuItemView itemNotification, @NonNull MenuItemView itemPrivacyPolicy,
      @NonNull MenuItemView itemRate, @NonNull MenuItemView itemRealtimeNotification,
      @NonNull MenuItemView itemReportProblem, @NonNull MenuItemView itemRunningBackgroundPermission,
      @NonNull MenuItemView itemSerevelWeatherAlert, @NonNull MenuItemView itemShare,
      @NonNull MenuItemView itemSoundNotification, @NonNull MenuItemView itemStyle,
      @NonNull MenuItemView itemUnitSetting, @NonNull MenuItemView itemWeatherNews,
      @NonNull MenuItemView itemWeatherRadar, @NonNull MenuItemView itemWeatherSite,
      @NonNull MenuItemView itemWeatherWidget, @NonNull LinearLayoutCompat layoutUpdatePremium,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.containerListLocation = containerListLocation;
    this.itemBackgroundDetectLocation = itemBackgroundDetectLocation;
    this.itemBackgroundLocationPermission = itemBackgroundLocationPermission;
    this.itemBadWeatherWarning = itemBadWeatherWarning;
    this.itemCustomLayout = itemCustomLayout;
    this.itemDarkBackground = itemDarkBackground;
    this.itemHome = itemHome;
    this.itemLanguage = itemLanguage;
    this.itemLockScreen = itemLockScreen;
    this.itemManageLocation = itemManageLocation;
    this.itemMiuiPermission = itemMiuiPermission;
    this.itemMoreApp = itemMoreApp;
    this.itemNotification = itemNotification;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemRate = itemRate;
    this.itemRealtimeNotification = itemRealtimeNotification;
    this.itemReportProblem = itemReportProblem;
    this.itemRunningBackgroundPermission = itemRunningBackgroundPermission;
    this.itemSerevelWeatherAlert = itemSerevelWeatherAlert;
    this.itemShare = itemShare;
    this.itemSoundNotification = itemSoundNotification;
    this.itemStyle = itemStyle;
    this.itemUnitSetting = itemUnitSetting;
    this.itemWeatherNews = itemWeatherNews;
    this.itemWeatherRadar = itemWeatherRadar;
    this.itemWeatherSite = itemWeatherSite;
    this.itemWeatherWidget = itemWeatherWidget;
    this.layoutUpdatePremium = layoutUpdatePremium;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the outer LinearLayout, the view to attach or show, not containerListLocation.
   */
  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the only state left, so it names
    // the absent view in the exception.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below;
    // success leaves through the return inside it.
    missingId: {
      // Each step assigns id before searching, so a failure reports exactly that id. Example: if
      // container_list_location is found but item_background_detect_location is not, the exception
      // names item_background_detect_location and no later view is checked.
      id = R.id.container_list_location;
      // findChildViewById searches only the children of rootView and below, never rootView itself;
      // a rootView that is not a ViewGroup yields null, so the first id is reported.
      FrameLayout containerListLocation = ViewBindings.findChildViewById(rootView, id);
      if (containerListLocation == null) {
        break missingId;
      }
      id = R.id.item_background_detect_location;
      MenuItemView itemBackgroundDetectLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundDetectLocation == null) {
        break missingId;
      }
      id = R.id.item_background_location_permission;
      MenuItemView itemBackgroundLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroundLocationPermission == null) {
        break missingId;
      }
      id = R.id.item_bad_weather_warning;
      MenuItemView itemBadWeatherWarning = ViewBindings.findChildViewById(rootView, id);
      if (itemBadWeatherWarning == null) {
        break missingId;
      }
      id = R.id.item_custom_layout;
      MenuItemView itemCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomLayout == null) {
        break missingId;
      }
      id = R.id.item_dark_background;
      MenuItemView itemDarkBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemDarkBackground == null) {
        break missingId;
      }
      // Lookups follow the constructor's parameter order, which is also the order in which absence
      // is found; reordering them changes which id is reported when several are absent.
      id = R.id.item_home;
      MenuItemView itemHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHome == null) {
        break missingId;
      }
      id = R.id.item_language;
      MenuItemView itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }
      id = R.id.item_lock_screen;
      MenuItemView itemLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (itemLockScreen == null) {
        break missingId;
      }
      id = R.id.item_manage_location;
      MenuItemView itemManageLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemManageLocation == null) {
        break missingId;
      }
      id = R.id.item_miui_permission;
      MenuItemView itemMiuiPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemMiuiPermission == null) {
        break missingId;
      }
      id = R.id.item_more_app;
      MenuItemView itemMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreApp == null) {
        break missingId;
      }
      id = R.id.item_notification;
      MenuItemView itemNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemNotification == null) {
        break missingId;
      }
      id = R.id.item_privacy_policy;
      MenuItemView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.item_rate;
      MenuItemView itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }
      id = R.id.item_realtime_notification;
      MenuItemView itemRealtimeNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemRealtimeNotification == null) {
        break missingId;
      }
      id = R.id.item_report_problem;
      MenuItemView itemReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (itemReportProblem == null) {
        break missingId;
      }
      id = R.id.item_running_background_permission;
      MenuItemView itemRunningBackgroundPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemRunningBackgroundPermission == null) {
        break missingId;
      }
      id = R.id.item_serevel_weather_alert;
      MenuItemView itemSerevelWeatherAlert = ViewBindings.findChildViewById(rootView, id);
      if (itemSerevelWeatherAlert == null) {
        break missingId;
      }
      id = R.id.item_share;
      MenuItemView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }
      id = R.id.item_sound_notification;
      MenuItemView itemSoundNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemSoundNotification == null) {
        break missingId;
      }
      id = R.id.item_style;
      MenuItemView itemStyle = ViewBindings.findChildViewById(rootView, id);
      if (itemStyle == null) {
        break missingId;
      }
      id = R.id.item_unit_setting;
      MenuItemView itemUnitSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemUnitSetting == null) {
        break missingId;
      }
      // A failure here reports item_daily_weather_new, not a name resembling itemWeatherNews.
      id = R.id.item_daily_weather_new;
      MenuItemView itemWeatherNews = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherNews == null) {
        break missingId;
      }
      id = R.id.item_weather_radar;
      MenuItemView itemWeatherRadar = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherRadar == null) {
        break missingId;
      }
      id = R.id.item_weather_site;
      MenuItemView itemWeatherSite = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherSite == null) {
        break missingId;
      }
      id = R.id.item_weather_widget;
      MenuItemView itemWeatherWidget = ViewBindings.findChildViewById(rootView, id);
      if (itemWeatherWidget == null) {
        break missingId;
      }
      id = R.id.item_update_premium;
      // The declared type is LinearLayoutCompat, so a view of another class under this id fails at
      // this assignment with ClassCastException rather than through the labelled break.
      LinearLayoutCompat layoutUpdatePremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdatePremium == null) {
        break missingId;
      }
      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }
      // Reached only when all 29 lookups succeeded; the cast throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new MenuLayoutBinding((LinearLayout) rootView, containerListLocation, itemBackgroundDetectLocation, itemBackgroundLocationPermission, itemBadWeatherWarning, itemCustomLayout, itemDarkBackground, itemHome, itemLanguage, itemLockScreen, itemManageLocation, itemMiuiPermission, itemMoreApp, itemNotification, itemPrivacyPolicy, itemRate, itemRealtimeNotification, itemReportProblem, itemRunningBackgroundPermission, itemSerevelWeatherAlert, itemShare, itemSoundNotification, itemStyle, itemUnitSetting, itemWeatherNews, itemWeatherRadar, itemWeatherSite, itemWeatherWidget, layoutUpdatePremium, tvVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never hands back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
