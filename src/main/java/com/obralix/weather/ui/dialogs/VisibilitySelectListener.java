/*
 * Maps the visibility item picked in the chooser to an analytics event and logs it.
 */
package com.obralix.weather.ui.dialogs;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import rb.ItemSelection;

import static app.analytics.AnalyticsEvent.*;

final class VisibilitySelectListener implements ItemSelection.Listener {
    @Override
    public void onItemSelected(String item) {
        AnalyticsEvent event;
        // Only the exact strings km and mile are told apart; any other text is logged as km.
        if (item.equals("km")) {
            event = UNIT_SETTING_VISIBILITY_KM;
        } else if (item.equals("mile")) {
            event = UNIT_SETTING_VISIBILITY_MILE;
        } else {
            event = UNIT_SETTING_VISIBILITY_KM;
        }
        AnalyticsHelper.logEvent(event, null);
    }
}
