/*
 * Kotlin two-argument function that swaps the toggle icon on the full-screen notification. The
 * first argument, a Boolean, picks between two drawables, and the call always returns Unit.
 */
package app.listeners;

import app.ui.binding.NotificationFullScreenBinding;

import com.obralix.weather.ui.notification.NotificationFullScreenActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationIconUpdater implements Function2 {
    public final NotificationFullScreenActivity activityArg;

    public NotificationIconUpdater(NotificationFullScreenActivity activityArg) {
        this.activityArg = activityArg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Boolean and the second a Number, or the casts throw
        // ClassCastException.
        boolean moveUp = ((Boolean) obj).booleanValue();
        ((Number) obj2).intValue();
        HashMap<Integer, String> map = NotificationFullScreenActivity.pendingDeleteData;
        NotificationFullScreenActivity activity = this.activityArg;
        activity.getClass();
        // Drawable resource ids for the two icon states.
        int iconRes = moveUp ? 2131231411 : 2131231406;
        NotificationFullScreenBinding binding = activity.binding;
        // With a null binding the call changes nothing but still returns Unit.
        if (binding != null) {
            binding.toggleIcon.setImageResource(iconRes);
        }
        return Unit.INSTANCE;
    }
}
