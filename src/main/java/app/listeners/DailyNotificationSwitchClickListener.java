/*
 * Handles two unrelated clicks chosen by kind. owner and other are plain Objects whose real types
 * depend on that kind, and they are cast on every click. Kind 0 reads a settings switch and logs
 * through the dialog; any other kind treats owner as the search fragment and other as its binding.
 */
package app.listeners;

import android.view.View;

import app.analytics.AnalyticsEvent;
import app.search.SearchFragment;
import app.ui.binding.NotificationSettingsBinding;
import app.ui.binding.SearchBinding;

/**
 * Kind 0: logs whether the daily notification switch is now on or off.
 * <p>
 * Any other kind: logs a forced search and submits the current search input.
 */
public final class DailyNotificationSwitchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object other;

    public DailyNotificationSwitchClickListener(int kind, Object owner, Object other) {
        this.kind = kind;
        this.owner = owner;
        this.other = other;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                NotificationSettingsBinding binding = (NotificationSettingsBinding) owner;
                DailyTimeDialogFragment dialog = (DailyTimeDialogFragment) other;
                // The switch state is read when the click is handled, so the logged name matches
                // whatever the switch shows at that moment.
                String event = binding.switchDailyNotification.isChecked()
                        ? AnalyticsEvent.NOTIFICATION_DAILY_NOTIFICATION_ON.getEventName()
                        : AnalyticsEvent.NOTIFICATION_DAILY_NOTIFICATION_OFF.getEventName();
                dialog.logButtonClick(event, "");
                break;
            }
            default: {
                AnalyticsEvent event = AnalyticsEvent.SEARCH_LOCATION_SUGGESTION;
                SearchFragment searchFragment = (SearchFragment) owner;
                SearchBinding binding = (SearchBinding) other;
                searchFragment.logButtonClick("forceSearch", "");
                // String.valueOf turns null text into the four-letter string "null" instead of
                // throwing.
                searchFragment.submitSearch(String.valueOf(binding.searchInput.getText()));
                break;
            }
        }
    }
}
