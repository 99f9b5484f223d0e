/*
 * A Function1 that takes a Boolean. Only on false does it run the main activity's pending startup
 * requests, and only when a launch intent is pending and home is the top level. It then clears the
 * pending flag so the work runs once.
 */
package mainscreen;

import com.obralix.weather.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanResultCallback implements Function1 {
    public final MainActivity activity;

    public BooleanResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing throws on null, so the argument must be a non-null Boolean.
        boolean booleanValue = (Boolean) obj;
        if (!booleanValue) {
            MainActivity mainActivity = this.activity;
            if (mainActivity.getHasPendingLaunchIntent() && mainActivity.isHomeTopLevel()) {
                mainActivity.handleStartupRequests();
                mainActivity.setHasPendingLaunchIntent(false);
            }
        }
        return Unit.INSTANCE;
    }
}
