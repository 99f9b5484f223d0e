/*
 * Runs a weather-changed notification as a Kotlin suspend lambda that captures a notification
 * service, an address and a weather entity. Calling invoke builds a fresh copy through create,
 * bound to the given continuation, and runs invokeSuspend on it at once. That body rethrows any
 * failure handed in as its result, then calls onWeatherChanged with the captured address and
 * entity and returns Unit. The body never suspends, so the whole call finishes on the caller's
 * thread.
 */
package ads.config;

import kotlinx.coroutines.CoroutineScope;

import com.obralix.weather.services.DailyNotificationService;
import com.obralix.norterio.models.Address;
import com.obralix.norterio.models.weather.WeatherEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import app.coroutines3.CoroutineSuspendState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.obralix.weather.services.DailyNotificationService$getDataAndShow$2", f = "DailyNotificationService.kt", l = {}, m = "invokeSuspend")
public final class DailyNotificationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public DailyNotificationCoroutine(DailyNotificationService notificationService, Address address, WeatherEntity weatherEntity, Continuation<? super DailyNotificationCoroutine> continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.service = notificationService;
        this.address = address;
        this.entity = weatherEntity;
    }

    public final DailyNotificationService service;
    public final Address address;
    public final WeatherEntity entity;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is ignored; only the captured service, address and entity carry over
        // into the new instance.
        return (Continuation<Unit>) (Continuation) new DailyNotificationCoroutine(service, address, entity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so anything else fails with a
        // ClassCastException before the body runs.
        return ((DailyNotificationCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspendState coroutineSuspendState = CoroutineSuspendState.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, so onWeatherChanged is not reached.
        ResultKt.throwOnFailure(obj);
        service.onWeatherChanged(address, entity);
        return Unit.INSTANCE;
    }
}
