package res;

import com.obralix.weather.R;

/** String resources of the app, under the names its dialogs use. */
public final class AppStrings {
    private AppStrings() {}

    public static final int DATE_FORMAT = R.string.DATE_FORMAT;
    public static final int action_allow = R.string.action_allow;
    public static final int action_cancel = R.string.action_cancel;
    public static final int action_check_network = R.string.action_check_network;
    public static final int action_do_not_allow = R.string.action_do_not_allow;
    public static final int action_enable = R.string.action_enable;
    public static final int action_exit = R.string.action_exit;
    public static final int alertInfo = R.string.alertInfo;
    public static final int alertInstruction = R.string.alertInstruction;
    public static final int alertTimeBegin = R.string.alertTimeBegin;
    public static final int alertTimeEnd = R.string.alertTimeEnd;
    public static final int allow = R.string.allow;
    public static final int background_location_permission_message = R.string.background_location_permission_message;
    public static final int background_location_permission_title = R.string.background_location_permission_title;
    public static final int batteryOptimizationMessage = R.string.batteryOptimizationMessage;
    public static final int batteryOptimizationTitle = R.string.batteryOptimizationTitle;
    public static final int cancel = R.string.cancel;
    public static final int celsius = R.string.celsius;
    public static final int enable_gps_message = R.string.enable_gps_message;
    public static final int enable_gps_title = R.string.enable_gps_title;
    public static final int exactAlarmMessage = R.string.exactAlarmMessage;
    public static final int exactAlarmTitle = R.string.exactAlarmTitle;
    public static final int exit_app_title = R.string.exit_app_title;
    public static final int format24Hour = R.string.format24Hour;
    public static final int fullscreen_notification_message = R.string.fullscreen_notification_message;
    public static final int fullscreen_notification_title = R.string.fullscreen_notification_title;
    public static final int gotIt = R.string.gotIt;
    public static final int locationAdded = R.string.locationAdded;
    public static final int location_permission_checkbox = R.string.location_permission_checkbox;
    public static final int location_permission_message = R.string.location_permission_message;
    public static final int location_permission_title = R.string.location_permission_title;
    public static final int never_ask_again = R.string.never_ask_again;
    public static final int no_network_message = R.string.no_network_message;
    public static final int no_network_title = R.string.no_network_title;
    public static final int notAllow = R.string.notAllow;
    public static final int overlay_permission_message = R.string.overlay_permission_message;
    public static final int overlay_permission_message_alt = R.string.overlay_permission_message_alt;
    public static final int overlay_permission_title = R.string.overlay_permission_title;
    public static final int post_notification_message = R.string.post_notification_message;
    public static final int post_notification_title = R.string.post_notification_title;
    public static final int precipitation_unit_title = R.string.precipitation_unit_title;
    public static final int pressure_unit_title = R.string.pressure_unit_title;
    public static final int rainAmount = R.string.rainAmount;
    public static final int select_location_title = R.string.select_location_title;
    public static final int visibilityUnit = R.string.visibilityUnit;
    public static final int weatherAlert = R.string.weatherAlert;
    public static final int weatherAlertExplain = R.string.weatherAlertExplain;
    public static final int weatherAlertExplainDetail = R.string.weatherAlertExplainDetail;
    public static final int windSpeedUnit = R.string.windSpeedUnit;
}
