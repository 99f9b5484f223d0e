/*
 * Not-allow action for the weather alert explanation. It records the
 * NAVIGATION_WEATHER_ALERT_CANCEL click, tells the NavMenuFragment the alert was cancelled and
 * dismisses the WeatherAlertRequest.
 */
package app.permission;

import app.analytics.AnalyticsEvent;
import app.debugsettings.NavMenuFragment;
import app.extensions.ButtonClickTrackerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WeatherAlertCancelAction implements Function0 {
    public final NavMenuFragment owner;
    public final WeatherAlertRequest navigator;

    public WeatherAlertCancelAction(NavMenuFragment owner, WeatherAlertRequest navigator) {
        this.owner = owner;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.NAVIGATION_WEATHER_ALERT_CANCEL);
        owner.onWeatherAlertCancelled();
        // The fragment is notified before the request is dismissed.
        navigator.dismiss();
        return Unit.INSTANCE;
    }
}
