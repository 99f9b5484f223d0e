/*
 * Maps the precipitation item picked in the chooser to an analytics event and logs it.
 */
package com.obralix.weather.ui.dialogs;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import rb.ItemSelection;

import static app.analytics.AnalyticsEvent.*;

final class PrecipitationSelectListener implements ItemSelection.Listener {
    @Override
    public void onItemSelected(String item) {
        AnalyticsEvent event;
        // Matching is exact and case-sensitive; any text other than these two strings is logged as
        // mm.
        if (item.equals("mm")) event = UNIT_SETTING_PRECIPITATION_MM;
        else if (item.equals("inch")) event = UNIT_SETTING_PRECIPITATION_INCH;
        else event = UNIT_SETTING_PRECIPITATION_MM;
        AnalyticsHelper.logEvent(event, null);
    }
}
