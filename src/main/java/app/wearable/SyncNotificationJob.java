package app.wearable;

import jobs.CoroutineScope;

import com.gartevia.commons.wearable.notification.WearNotificationData;

import kotlin.Unit;
import kotlin.collections.q_2;
import kotlin.jvm.functions.Function2;

import continuation.Continuation;
import results.ResultHolder;
import coroutinesupport.DebugMetadata;
import coroutinesupport.SuspendLambda;

import serialization.JsonConverter;

import weardata.DataMapItem;

/**
 * Coroutine body that serialises the notification to JSON under "notification_data" and sends it
 * on "/show-notification".
 */
@DebugMetadata(c = "com.obralix.weather.helper.wearable.WearableHelper$doSyncNotificationToWear$1", f = "WearableHelper.kt", l = {}, m = "invokeSuspend")
public final class SyncNotificationJob extends SuspendLambda implements Function2 {
    public final WearNotificationData notificationData;
    public final boolean sendSynchronously;
    public final WearableHelper wearableHelper;

    public SyncNotificationJob(WearableHelper wearableHelper, boolean z, WearNotificationData wearNotificationData, Continuation<? super SyncNotificationJob> continuation) {
        super(2, (Continuation) continuation);
        this.wearableHelper = wearableHelper;
        // Passed through unchanged to sendChangeEvent.
        this.sendSynchronously = z;
        this.notificationData = wearNotificationData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SyncNotificationJob(this.wearableHelper, this.sendSynchronously, this.notificationData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs a fresh instance immediately with Unit; there are no suspension points.
        return ((SyncNotificationJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if resumed with a failure result.
        ResultHolder.throwOnFailure(value);
        DataMapItem dataMap = new DataMapItem();
        dataMap.putString("notification_data", JsonConverter.toJson(q_2.b(this.notificationData)));
        this.wearableHelper.sendChangeEvent("/show-notification", dataMap, this.sendSynchronously);
        return Unit.INSTANCE;
    }
}
