/*
 * Resolves a latitude and longitude to a saved address id, then hands that id, the same
 * coordinates, the mode and the incoming message's path to WearableHelper.doOnSyncAirQualityData.
 * It follows the same create, invoke and invokeSuspend pattern as the other wearable jobs. invoke
 * builds a fresh instance bound to the completion and runs its body once, and create copies every
 * captured field into that instance unchanged.
 */
package app.wearable;

import kotlinx.coroutines.CoroutineScope;

import com.google.android.gms.wearable.MessageEvent;


import com.obralix.norterio.models.Address;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.obralix.weather.helper.wearable.WearableHelper$doOnUpdateAirQualityData$1$1", f = "WearableHelper.kt", l = {}, m = "invokeSuspend")
public final class AirQualityUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageEvent airQualityData;
    public final double latitude;
    public final double longitude;
    // Never read here except to pass it through unchanged to doOnSyncAirQualityData.
    public final int mode;
    public final WearableHelper wearableHelper;

    public AirQualityUpdateJob(WearableHelper wearableHelper, double latitude, double longitude, int mode, MessageEvent airQualityData, Continuation<? super AirQualityUpdateJob> continuation) {
        super(2, (Continuation) continuation);
        this.wearableHelper = wearableHelper;
        this.latitude = latitude;
        this.longitude = longitude;
        this.mode = mode;
        this.airQualityData = airQualityData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AirQualityUpdateJob(this.wearableHelper, this.latitude, this.longitude, this.mode, this.airQualityData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AirQualityUpdateJob) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        // A null address, or an address whose id is still null, both fall through to -1 below.
        Address address = this.wearableHelper.getAddressRepository().findAddress(this.latitude, this.longitude);
        Long id;
        long addressId;
        // -1 when the location has no saved address
        if (address != null && (id = address.getId()) != null) {
            addressId = id;
        } else {
            addressId = -1L;
        }
        // Example: coordinates with no saved address send addressId -1 together with the raw
        // latitude and longitude, so the location still reaches the sync step. Only the path of
        // the original MessageEvent is forwarded, not the event itself.
        this.wearableHelper.doOnSyncAirQualityData(addressId, this.latitude, this.longitude, this.mode, this.airQualityData.getPath());
        return Unit.INSTANCE;
    }
}
