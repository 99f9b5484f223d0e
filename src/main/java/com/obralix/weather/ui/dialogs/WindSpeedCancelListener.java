package com.obralix.weather.ui.dialogs;

import oa.Analytics;

import static oa.AnalyticsEvent.UNIT_SETTING_WIND_SPEED_CANCEL;

/**
 * Only logs; pending choices in the settings dialog stay unchanged.
 */
final class WindSpeedCancelListener implements BaseChooseSingleDialog.DismissCallback {
    @Override
    public void onDismiss() {
        Analytics.logEvent(UNIT_SETTING_WIND_SPEED_CANCEL, null, 2, null);
    }
}
