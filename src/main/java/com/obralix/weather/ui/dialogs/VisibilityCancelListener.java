/*
 * Logs the visibility cancel analytics event, with no parameters, whenever the attached chooser
 * reports a dismiss.
 */
package com.obralix.weather.ui.dialogs;

import app.state.AnalyticsHelper;

import static app.analytics.AnalyticsEvent.UNIT_SETTING_VISIBILITY_CANCEL;

final class VisibilityCancelListener implements BaseChooseSingleDialog.DismissCallback {
    @Override
    public void onDismiss() {
        AnalyticsHelper.logEvent(UNIT_SETTING_VISIBILITY_CANCEL, null);
    }
}
