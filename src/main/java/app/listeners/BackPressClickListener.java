/*
 * Runs one of five click behaviours chosen by kind, which is fixed at construction. On each click,
 * owner is cast to the fragment type that its kind expects, so pairing a kind with another
 * fragment throws ClassCastException only when the view is tapped. Kind 1 passes false to
 * validateToggleChange and kind 2 hands the click to onBackClicked; neither logs anything here.
 */
package app.listeners;

import android.view.View;

import app.analytics.AnalyticsEvent;
import app.base.ScreenAnalyticsFragment;
import app.locations.ManageLocationFragment;
import app.widget.guide.WidgetGuideFragment;
import app.widget.settings.MainFragment;

/**
 * Click handlers for several screens, selected by {@code kind}. Most of them
 * log a "back" click and hand the press to the activity's back dispatcher.
 */
public final class BackPressClickListener implements View.OnClickListener {

    /**
     * The values 0 to 3 each pick a screen; every other value, negative ones included, takes the
     * default branch.
     */
    public final int kind;
    public final ScreenAnalyticsFragment owner;

    public BackPressClickListener(ScreenAnalyticsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AnalyticsEvent event = AnalyticsEvent.NOTIFICATION_ONGOING_ON;
                DailyTimeDialogFragment dialog = (DailyTimeDialogFragment) owner;
                dialog.logButtonClick("back", "");
                // Going through the dispatcher lets any registered back callbacks take the press
                // before the activity's default back handling.
                dialog.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            case 1: {
                RealtimeNotificationFragment fragment = (RealtimeNotificationFragment) owner;
                fragment.validateToggleChange(false);
                break;
            }
            case 2: {
                MainFragment mainFragment = (MainFragment) owner;
                mainFragment.onBackClicked();
                break;
            }
            case 3: {
                WidgetGuideFragment guideFragment = (WidgetGuideFragment) owner;
                guideFragment.logButtonClick("back", "");
                guideFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                AnalyticsEvent event = AnalyticsEvent.MANAGE_LOCATION_CHANGE_ORDER;
                ManageLocationFragment fragment = (ManageLocationFragment) owner;
                fragment.logButtonClick("back", "");
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            }
        }
    }
}
