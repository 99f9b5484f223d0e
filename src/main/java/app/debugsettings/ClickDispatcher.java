/*
 * One click listener serving several screens: the int given at construction picks the branch
 * onClick takes, and the Object target is cast to the type that branch expects. Branches cover
 * back navigation from two fragments, a callback told to close, an optional no-argument function,
 * a debounced widget-settings opener and a lock-screen open action. Any caseId outside 0 to 4 runs
 * the lock-screen branch, so a target that doesn't match its case makes the cast throw.
 */
package app.debugsettings;

import android.os.SystemClock;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import app.analytics.WidgetType;
import app.analytics.AnalyticsEvent;
import app.widget.settings.WidgetsFragment;
import app.home.callbacks.RadarFragment;
import app.notification2.WeatherUtils;
import app.lockscreen.LockScreenView;
import app.extensions.ButtonClickTrackerKt;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Branch selector: 0 to 4 map to fixed branches, and every other value runs the default
     * lock-screen branch.
     */
    public final int caseId;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        OnBackPressedDispatcher onBackPressedDispatcher;
        OnBackPressedDispatcher onBackPressedDispatcher2;
        switch (this.caseId) {
            case 0:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                ComponentActivity activity = settingsFragment.getActivity();
                // The back press is forwarded only while the fragment is attached to an activity;
                // a detached fragment makes the click do nothing.
                if (!(activity == null || (onBackPressedDispatcher2 = activity.getOnBackPressedDispatcher()) == null)) {
                    onBackPressedDispatcher2.onBackPressed();
                    return;
                }
                return;
            // Passes the literal action name close to the callback target.
            case 1:
                ((ActionCallback) this.target).invoke("close");
                return;
            case 2:
                RadarFragment radarFragment = (RadarFragment) this.target;
                ComponentActivity activity2 = radarFragment.getActivity();
                if (!(activity2 == null || (onBackPressedDispatcher = activity2.getOnBackPressedDispatcher()) == null)) {
                    onBackPressedDispatcher.onBackPressed();
                    return;
                }
                return;
            case 3:
                Function0 function0 = (Function0) this.target;
                // A null function turns the click into a no-op instead of throwing.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 4:
                WidgetsFragment widgetsFragment = (WidgetsFragment) this.target;
                WidgetType widgetType = WidgetType.WEATHER_WIDGETS_4x1;
                widgetsFragment.logButtonClick("guide", "");
                // A 300 ms debounce kept in a shared static timestamp: a click at 1000 ms stores
                // 1000, and a second click at 1200 ms gives 200, under 300, so it is ignored. The
                // guide click is logged before this check, so an ignored click is still logged.
                if (SystemClock.elapsedRealtime() - WeatherUtils.lastAddressId >= 300) {
                    WeatherUtils.lastAddressId = SystemClock.elapsedRealtime();
                    widgetsFragment.showSettings();
                    return;
                }
                return;
            default:
                // Logs the event first, then opens the weather detail and dismisses the
                // lock-screen service, in that order.
                ButtonClickTrackerKt.trackClickEvent(AnalyticsEvent.LOCK_SCREEN_OPEN_APP);
                LockScreenView lockScreenView = (LockScreenView) this.target;
                lockScreenView.openWeatherDetail();
                lockScreenView.getService().dismiss();
                return;
        }
    }
}
