/*
 * Looks up the address whose id arrives in a weather message event and, if one is stored, sends it
 * to the connected wearable as Gson JSON under the address_data key. A coroutine builder runs this
 * SuspendLambda by calling invoke. invoke builds a fresh copy through create, bound to the
 * completion continuation, then runs invokeSuspend on that copy. invokeSuspend does all the work
 * without suspending in its own body.
 */
package app.wearable;

import kotlinx.coroutines.CoroutineScope;

import com.obralix.norterio.models.Address;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.events.WeatherMessageEvent;

import com.google.gson.Gson;

import com.google.android.gms.wearable.DataMap;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.obralix.weather.helper.wearable.WearableHelper$sendUpdateAddressActiveStateEvent$1", f = "WearableHelper.kt", l = {}, m = "invokeSuspend")
public final class AddressActiveStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherMessageEvent addressEvent;
    public final WearableHelper wearableHelper;

    public AddressActiveStateJob(WearableHelper wearableHelper, WeatherMessageEvent weatherMessageEvent, Continuation<? super AddressActiveStateJob> continuation) {
        // Arity 2 matches the Function2 (scope, continuation) shape that invoke receives.
        super(2, (Continuation) continuation);
        this.wearableHelper = wearableHelper;
        this.addressEvent = weatherMessageEvent;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AddressActiveStateJob(this.wearableHelper, this.addressEvent, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AddressActiveStateJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the resume value is a failure result; invoke always starts it with Unit, so
        // the first run passes.
        ResultKt.throwOnFailure(value);
        Address findAddressById = this.wearableHelper.getAddressRepository().findAddressById(this.addressEvent.addressId);
        // An unknown id ends the job quietly: nothing is sent to the watch.
        if (findAddressById == null) {
            return Unit.INSTANCE;
        }
        DataMap dataMap = new DataMap();
        dataMap.putString("address_data", new Gson().toJson(findAddressById));
        // The third argument is fixed at true here, while SyncNotificationJob forwards a
        // caller-chosen flag.
        this.wearableHelper.sendChangeEvent("/update-address-active-state", dataMap, true);
        return Unit.INSTANCE;
    }
}
