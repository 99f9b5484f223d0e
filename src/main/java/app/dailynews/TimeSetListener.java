/*
 * Time-picker handler that first logs which picker was confirmed and then passes the chosen hour
 * and minute to the callback. The log label comes from the fragment's timePickerTarget, so that
 * field must be set before the dialog is confirmed.
 */
package app.dailynews;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.analytics.AnalyticsEvent;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final DailyNewsFragment settingsScreen;
    public final Function1 callback;

    public TimeSetListener(DailyNewsFragment settingsScreen, Function1 callback) {
        this.settingsScreen = settingsScreen;
        this.callback = callback;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Pair pair;
        // START gives the label "showTimeStart". Any other value, including null, falls through to
        // "showTimeEnd".
        if (this.settingsScreen.timePickerTarget == DailyNewsFragment.TimePickerTarget.START) {
            AnalyticsEvent event = AnalyticsEvent.DAILY_WEATHER_NEWS_ON;
            pair = new Pair("ok", "showTimeStart");
        } else {
            AnalyticsEvent event = AnalyticsEvent.DAILY_WEATHER_NEWS_ON;
            pair = new Pair("ok", "showTimeEnd");
        }
        this.settingsScreen.logButtonClick((String) pair.getFirst(), (String) pair.getSecond());
        // Hour and minute are boxed into a Pair, so picking 7:30 hands (7, 30) to the callback,
        // after the click has been logged.
        this.callback.invoke(new Pair(hour, minute));
    }
}
