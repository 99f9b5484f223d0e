/*
 * Picks one of two click behaviours by kind; unlike the sibling listeners, the constructor takes
 * owner first and kind second. Kind 0 debounces through the static WeatherUtils.lastAddressId,
 * which it shares with the notification listeners, so any of them accepting a tap blocks this one
 * for 300 ms.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.TomorrowNotificationEvent;
import app.base.ScreenAnalyticsFragment;
import app.extensions.ButtonClickTrackerKt;
import weatherpage.WeatherPageFragment;
import app.notification2.WeatherUtils;

import com.obralix.weather.ui.main.MainActivity;
import com.obralix.weather.ui.notification.TomorrowNotificationFullScreenActivity;

/**
 * Kind 0 reads the forecast aloud on the tomorrow notification screen,
 * at most once per 300 ms.
 * <p>
 * Any other kind logs the "add location" click on the weather page and
 * opens the location search.
 */
public final class SpeechOrAddLocationClickListener implements View.OnClickListener {

    /**
     * 0 selects reading aloud; any other value falls to the add-location branch.
     */
    public final int kind;
    /** Kind 0 — TomorrowNotificationFullScreenActivity. Kind 1 — WeatherPageFragment. */
    public final Object owner;

    public SpeechOrAddLocationClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TomorrowNotificationFullScreenActivity act = (TomorrowNotificationFullScreenActivity) owner;
                int defaultInt = TomorrowNotificationFullScreenActivity.DEFAULT_VALUE;
                // If less than 300 ms of elapsed realtime have passed since the last accepted tap
                // from any listener sharing the timestamp, the click ends here with no tracking.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId < 300L) return;
                WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
                ButtonClickTrackerKt.trackClickEvent(TomorrowNotificationEvent.TEXT_TO_SPEECH);
                act.readAloud();
                break;
            }
            default: {
                WeatherPageFragment fragment = (WeatherPageFragment) owner;
                fragment.logButtonClick(AnalyticsEvent.HOME_ADD_LOCATION.getEventName(), "");
                MainActivity mainActivity = fragment.getMMainActivity();
                // With no main activity available, the click is still logged, but no search screen
                // opens.
                if (mainActivity != null) {
                    mainActivity.onSearchLocationClick();
                }
                break;
            }
        }
    }
}
