/*
 * Serialises one wearable notification into a JSON list and sends it to the watch on the
 * show-notification path. Like the sibling jobs, invoke builds a fresh instance bound to the
 * caller's continuation and runs invokeSuspend once. create carries the helper, the send flag and
 * the notification over to that instance.
 */
package app.wearable;

import kotlinx.coroutines.CoroutineScope;

import com.gartevia.commons.wearable.notification.WearNotificationData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.blankj.utilcode.util.GsonUtils;

import com.google.android.gms.wearable.DataMap;

@DebugMetadata(c = "com.obralix.weather.helper.wearable.WearableHelper$doSyncNotificationToWear$1", f = "WearableHelper.kt", l = {}, m = "invokeSuspend")
public final class SyncNotificationJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WearNotificationData notificationData;
    // Set from the constructor's z parameter and forwarded as the third argument of
    // sendChangeEvent.
    public final boolean sendSynchronously;
    public final WearableHelper wearableHelper;

    public SyncNotificationJob(WearableHelper wearableHelper, boolean z, WearNotificationData wearNotificationData, Continuation<? super SyncNotificationJob> continuation) {
        super(2, (Continuation) continuation);
        this.wearableHelper = wearableHelper;
        this.sendSynchronously = z;
        this.notificationData = wearNotificationData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SyncNotificationJob(this.wearableHelper, this.sendSynchronously, this.notificationData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SyncNotificationJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        DataMap dataMap = new DataMap();
        // Wrapped in a one-element list, so the notification_data key holds a JSON array such as
        // [{...}] rather than a bare object.
        dataMap.putString("notification_data", GsonUtils.toJson(CollectionsKt.listOf(this.notificationData)));
        // Unlike AddressActiveStateJob, which always passes true here, this job lets its caller
        // choose the flag.
        this.wearableHelper.sendChangeEvent("/show-notification", dataMap, this.sendSynchronously);
        return Unit.INSTANCE;
    }
}
