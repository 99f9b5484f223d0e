/*
 * Click handler for the daily-news switch that reads the switch's state and logs the matching on
 * or off event name through the fragment, with an empty second argument.
 */
package app.dailynews;

import android.view.View;

import app.analytics.AnalyticsEvent;

import app.ui.binding.NewsSettingsBinding;

public final class DailyNewsClickListener implements View.OnClickListener {
    public final NewsSettingsBinding binding;
    public final DailyNewsFragment screen;

    public DailyNewsClickListener(NewsSettingsBinding binding, DailyNewsFragment screen) {
        this.binding = binding;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        String str;
        // A CompoundButton toggles before its click listener runs, so this is the new state: a
        // click that turns the switch on logs DAILY_WEATHER_NEWS_ON.
        boolean isChecked = this.binding.newsSwitch.isChecked();
        AnalyticsEvent event = isChecked ? AnalyticsEvent.DAILY_WEATHER_NEWS_ON : AnalyticsEvent.DAILY_WEATHER_NEWS_OFF;
        str = event.getEventName();
        this.screen.logButtonClick(str, "");
    }
}
