/*
 * Registers a capability listener. It builds a CAPABILITY_CHANGED intent filter limited to one
 * data path and a listener holder on the client's looper, then hands a register step and a remove
 * step that share one key to doRegisterEventListener.
 */
package wearable;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import app.wearable.WearableHelper;
import com.google.android.gms.tasks.Task;

import util.AppLogger;
import wearapi.BaseCapabilityClient;

public final class CapabilityClient extends BaseCapabilityClient {
    public CapabilityClient(Context context, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, com.google.android.gms.common.api.d_2.a_2 settings) {
        super(context, api, options, settings);
    }

    public final Task addCapabilityListener(@NonNull WearableHelper helper) {
        IntentFilter filter = AppLogger.forAction("com.google.android.gms.wearable.CAPABILITY_CHANGED");
        String path = "/".concat("WEARABLE_CAPABILITY");
        // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so only the exact path
        // "/WEARABLE_CAPABILITY" matches.
        filter.addDataPath(path, 0);
        IntentFilter[] filters = new IntentFilter[]{filter};
        // The holder tag comes out as "CapabilityListener:/WEARABLE_CAPABILITY".
        com.google.android.gms.common.api.internal.j_2 holder = com.google.android.gms.common.api.internal.k_2.a(this.getLooper(), helper, "CapabilityListener:".concat(String.valueOf(path)));
        // The register step and the remove step both receive this one key, which compares equal by
        // helper and path.
        CapabilityListenerKey key = new CapabilityListenerKey(helper, path);
        com.google.android.gms.common.api.internal.o_2.a_2 builder = com.google.android.gms.common.api.internal.o_2.a();
        builder.c = holder;
        builder.a = new MessageListenerRegistration(key, holder, filters);
        builder.b = new ListenerRemover(key);
        builder.d = 24013;
        return this.doRegisterEventListener(builder.a());
    }
}
