/*
 * Registers a message listener. It builds an intent filter for MESSAGE_RECEIVED and a listener
 * holder on the client's looper tagged "MessageListener", then hands a register step and a remove
 * step, both built from the helper, to doRegisterEventListener.
 */
package wearable;

import android.content.Context;
import android.content.IntentFilter;

import app.wearable.WearableHelper;
import app.weather.warning.WarningLocationCallback;
import com.google.android.gms.tasks.Task;

import util.AppLogger;
import wearapi.BaseMessageClient;

public final class MessageClient extends BaseMessageClient {
    public MessageClient(Context context, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, com.google.android.gms.common.api.d_2.a_2 settings) {
        super(context, api, options, settings);
    }

    public final Task addMessageListener(WearableHelper helper) {
        // No data path is added, unlike the capability filter, so this filter matches on the
        // action alone.
        IntentFilter[] filters = new IntentFilter[]{AppLogger.forAction("com.google.android.gms.wearable.MESSAGE_RECEIVED")};
        com.google.android.gms.common.api.internal.j_2 holder = com.google.android.gms.common.api.internal.k_2.a(this.getLooper(), helper, "MessageListener");
        com.google.android.gms.common.api.internal.o_2.a_2 builder = com.google.android.gms.common.api.internal.o_2.a();
        builder.c = holder;
        // The holder and the filters go only to the register step; the remove step gets just the
        // helper.
        builder.a = new WarningLocationCallback(helper, holder, filters);
        builder.b = new IncludeSummaryBinding(helper);
        builder.d = 24016;
        return this.doRegisterEventListener(builder.a());
    }
}
