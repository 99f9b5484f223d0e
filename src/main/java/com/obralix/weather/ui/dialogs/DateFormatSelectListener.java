/*
 * Turns the string picked in the date-format chooser into one of thirteen analytics events and
 * logs it. The chooser items are dates rendered with the patterns, not the patterns themselves. So
 * the listener renders the current moment with each pattern in turn and compares. The first
 * pattern whose rendering matches decides the event, whose number is that pattern's index plus
 * one.
 */
package com.obralix.weather.ui.dialogs;

import ad.DateFormats;

import app.utils.CollectionUtils;

import app.state.AnalyticsHelper;
import app.analytics.AnalyticsEvent;

import rb.ItemSelection;

import static app.analytics.AnalyticsEvent.*;

final class DateFormatSelectListener implements ItemSelection.Listener {
    @Override
    public void onItemSelected(String item) {
        // The clock is read once so every comparison renders the same instant; reading it in each
        // branch could let a minute or day roll over between renderings.
        final long currentTimeMillis = System.currentTimeMillis();
        AnalyticsEvent event;
        // Checks run from index 0 upward and stop at the first equal text, so two patterns that
        // render the same text now both log the earlier event; item must not be null, since equals
        // is called on it.
        if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[0]))) {
            event = UNIT_SETTING_DATE_FORMAT_1;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[1]))) {
            event = UNIT_SETTING_DATE_FORMAT_2;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[2]))) {
            event = UNIT_SETTING_DATE_FORMAT_3;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[3]))) {
            event = UNIT_SETTING_DATE_FORMAT_4;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[4]))) {
            event = UNIT_SETTING_DATE_FORMAT_5;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[5]))) {
            event = UNIT_SETTING_DATE_FORMAT_6;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[6]))) {
            event = UNIT_SETTING_DATE_FORMAT_7;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[7]))) {
            event = UNIT_SETTING_DATE_FORMAT_8;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[8]))) {
            event = UNIT_SETTING_DATE_FORMAT_9;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[9]))) {
            event = UNIT_SETTING_DATE_FORMAT_10;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[10]))) {
            event = UNIT_SETTING_DATE_FORMAT_11;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[11]))) {
            event = UNIT_SETTING_DATE_FORMAT_12;
        } else if (item.equals(CollectionUtils.getDateTime(currentTimeMillis, DateFormats.INSTANCE.getFormats()[12]))) {
            event = UNIT_SETTING_DATE_FORMAT_13;
        } else {
            // Text matching no pattern is logged as the first format.
            event = UNIT_SETTING_DATE_FORMAT_1;
        }
        AnalyticsHelper.logEvent(event, null);
    }
}
