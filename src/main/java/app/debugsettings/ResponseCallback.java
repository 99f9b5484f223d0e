/*
 * One-argument Kotlin callback whose id picks one of four unrelated actions on the target. Id 0
 * treats the target as a Context and, when the argument is true, schedules realtime work and then
 * checks realtime notification enablement. Id 1 hides a radar fragment for result codes 0 and -1.
 * Id 2 passes the target string and a Friend argument to PMManager.process and returns its result;
 * every other id returns Unit. The last branch drives a weather page's pull-to-refresh spinner
 * from a status code and shows an error panel when loading fails before any weather data exists.
 */
package app.debugsettings;

import android.content.Context;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.callbacks.RadarFragment;
import app.realtime.RealtimeWorkScheduler;
import app.notification2.NotificationCenter;
import app.ui.binding.MainScreenBinding;
import weatherpage.WeatherPageFragment;

import com.gartevia.webhook.chatango.bot.api.Friend;
import com.gartevia.webhook.chatango.bot.engine.PMManager;
import com.obralix.weather.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

    public final class ResponseCallback implements Function1 {
        public final int id;
        public final Object target;

        public ResponseCallback(Object target, int id) {
            this.id = id;
            this.target = target;
        }

        @Override // kotlin.jvm.functions.Function1
        public final Object invoke(Object obj) {
            Object obj2 = this.target;
            switch (this.id) {
                case 0:
                    // A null argument throws on unboxing; false does nothing.
                    if (((Boolean) obj).booleanValue()) {
                        RealtimeWorkScheduler realtimeWorkScheduler = RealtimeWorkScheduler.INSTANCE;
                        Context context = (Context) obj2;
                        // Work is scheduled before the notification check, with no extra
                        // arguments.
                        realtimeWorkScheduler.scheduleRealtime(context, null, null);
                        NotificationCenter.checkEnableRealtimeNotification(context);
                    }
                    return Unit.INSTANCE;
                case 1:
                    Integer num = (Integer) obj;
                    // The null checks guard unboxing; null or any other code, such as 1, leaves
                    // the radar shown.
                    if ((num != null && num.intValue() == 0) || (num != null && num.intValue() == -1)) {
                        ((RadarFragment) obj2).hideRadar();
                    }
                    return Unit.INSTANCE;
                case 2:
                    return PMManager.process((String) obj2, (Friend) obj);
                default:
                    Integer num2 = (Integer) obj;
                    WeatherPageFragment weatherPageFragment = (WeatherPageFragment) obj2;
                    // UI work is skipped when the fragment is detached or its binding is gone;
                    // both paths return Unit.
                    if (weatherPageFragment.getContext() != null) {
                        MainScreenBinding mainScreenBinding = weatherPageFragment.mBinding;
                        if (mainScreenBinding == null) {
                            return Unit.INSTANCE;
                        }
                        SwipeRefreshLayout swipeRefreshLayout = mainScreenBinding.refreshLayout;
                        // Code 1 turns the spinner on; every other code, null included, turns it
                        // off.
                        if (num2 != null && num2.intValue() == 1) {
                            swipeRefreshLayout.setRefreshing(true);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            // The error screen appears only for code -1 with no weather entity
                            // loaded, so a failed refresh over existing data only stops the
                            // spinner.
                            if (num2 != null && num2.intValue() == -1 && weatherPageFragment.mWeatherEntity == null) {
                                Log.e("n", "weatherDataError");
                                MainScreenBinding mainScreenBinding2 = weatherPageFragment.mBinding;
                                if (mainScreenBinding2 != null) {
                                    // Visibility ints are View constants: 0 VISIBLE, 4 INVISIBLE,
                                    // 8 GONE; the container shows, the panel is hidden but keeps
                                    // its space, and text1 is removed from layout.
                                    mainScreenBinding2.container.setVisibility(0);
                                    mainScreenBinding2.panel.setVisibility(4);
                                    String string = weatherPageFragment.requireContext().getString(R.string.app_generic_exception);
                                    mainScreenBinding2.text2.setText(string);
                                    mainScreenBinding2.text1.setVisibility(8);
                                    // The displayed current values are cleared after the error
                                    // text is set.
                                    weatherPageFragment.clearCurrentlyValues();
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
            }
        }
    }
