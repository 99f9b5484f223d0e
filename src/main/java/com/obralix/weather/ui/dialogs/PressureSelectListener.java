/*
 * Maps the pressure item picked in the chooser to an analytics event by comparing it with each
 * unit's label, then logs it.
 */
package com.obralix.weather.ui.dialogs;

import ja.PressureUnit;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import rb.ItemSelection;

import static app.analytics.AnalyticsEvent.*;

final class PressureSelectListener implements ItemSelection.Listener {
    @Override
    public void onItemSelected(String item) {
        AnalyticsEvent event;
        // Labels are checked in the order mmHg, inHg, hPa, mBar; a text equal to none of them is
        // logged as mmHg.
        if (item.equals(PressureUnit.mmHg.getLabel())) event = UNIT_SETTING_PRESSURE_MMHG;
        else if (item.equals(PressureUnit.inHg.getLabel())) event = UNIT_SETTING_PRESSURE_INHG;
        else if (item.equals(PressureUnit.hPa.getLabel())) event = UNIT_SETTING_PRESSURE_HPA;
        else if (item.equals(PressureUnit.mBar.getLabel())) event = UNIT_SETTING_PRESSURE_MBAR;
        else event = UNIT_SETTING_PRESSURE_MMHG;
        AnalyticsHelper.logEvent(event, null);
    }
}
