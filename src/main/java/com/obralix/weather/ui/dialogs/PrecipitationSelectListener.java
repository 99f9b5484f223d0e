package com.obralix.weather.ui.dialogs;

import oa.Analytics;
import oa.AnalyticsEvent;

import rb.ItemSelection;

import static oa.AnalyticsEvent.*;

/**
 * Matches fixed literals, not localized labels. Any other text is logged as millimetres.
 */
final class PrecipitationSelectListener implements ItemSelection.Listener {
    @Override
    public void onItemSelected(String item) {
        AnalyticsEvent event;
        if (item.equals("mm")) event = UNIT_SETTING_PRECIPITATION_MM;
        else if (item.equals("inch")) event = UNIT_SETTING_PRECIPITATION_INCH;
        else event = UNIT_SETTING_PRECIPITATION_MM;
        Analytics.logEvent(event, null, 2, null);
    }
}
