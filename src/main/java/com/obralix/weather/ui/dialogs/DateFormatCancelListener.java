package com.obralix.weather.ui.dialogs;

import oa.Analytics;

import static oa.AnalyticsEvent.UNIT_SETTING_DATE_FORMAT_CANCEL;

/**
 * Only logs; pending choices in the settings dialog stay unchanged.
 */
final class DateFormatCancelListener implements BaseChooseSingleDialog.DismissCallback {
    @Override
    public void onDismiss() {
        Analytics.logEvent(UNIT_SETTING_DATE_FORMAT_CANCEL, null, 2, null);
    }
}
