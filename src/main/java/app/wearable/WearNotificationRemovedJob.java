/*
 * Handles a wearable's request to remove a notification. The raw message bytes are decoded as
 * UTF-8 JSON into WearDeleteNotificationData, and the phone notification with that tag and id is
 * cancelled through NotificationManagerCompat. The job runs once through invoke, which builds a
 * fresh instance via create and then calls invokeSuspend.
 */
package app.wearable;

import kotlinx.coroutines.CoroutineScope;

import androidx.core.app.NotificationManagerCompat;

import com.gartevia.commons.wearable.notification.WearDeleteNotificationData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.google.gson.Gson;

@DebugMetadata(c = "com.obralix.weather.helper.wearable.WearableHelper$onWearNotificationRemoved$1", f = "WearableHelper.kt", l = {}, m = "invokeSuspend")
public final class WearNotificationRemovedJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // UTF-8 JSON bytes as received; they are parsed only when the job runs, not at construction.
    public final byte[] payload;
    public final WearableHelper wearableHelper;

    public WearNotificationRemovedJob(byte[] bArr, WearableHelper wearableHelper, Continuation<? super WearNotificationRemovedJob> continuation) {
        super(2, (Continuation) continuation);
        this.payload = bArr;
        this.wearableHelper = wearableHelper;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new WearNotificationRemovedJob(this.payload, this.wearableHelper, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WearNotificationRemovedJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        // Gson throws on malformed JSON, so a bad payload fails the coroutine before anything is
        // cancelled.
        WearDeleteNotificationData wearDeleteNotificationData = new Gson().fromJson(new String(this.payload, Charsets.UTF_8), WearDeleteNotificationData.class);
        String tag = wearDeleteNotificationData.getTag();
        // An empty tag is treated as no tag. A notification posted with a null tag is matched only
        // by cancel(null, id), so passing an empty string would miss it.
        if (tag == null || tag.length() == 0) {
            NotificationManagerCompat.from(this.wearableHelper.context).cancel(null, wearDeleteNotificationData.getId());
        } else {
            NotificationManagerCompat.from(this.wearableHelper.context).cancel(wearDeleteNotificationData.getTag(), wearDeleteNotificationData.getId());
        }
        return Unit.INSTANCE;
    }
}
