/*
 * Provides a suspend lambda with no captured state whose body waits one second and then returns
 * Unit. Calling invoke builds a fresh instance through create and runs the body at once. The wait
 * uses Thread.sleep, so it blocks whichever thread runs the coroutine rather than suspending it.
 */
package ads.config;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import app.coroutines3.CoroutineSuspendState;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.obralix.weather.services.WidgetDataService$delayForRotationEffectAndGetWeatherData$2", f = "WidgetDataService.kt", l = {}, m = "invokeSuspend")
public final class RotationDelayCoroutine extends SuspendLambda implements Function2<Object, Object, Object>{
    public RotationDelayCoroutine(int arity, Continuation<?> continuation) {
        super(arity, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The arity passed in by callers is not kept, and each copy is built with arity 2.
        return (Continuation<Unit>) (Continuation) new RotationDelayCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RotationDelayCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSuspendState coroutineSuspendState = CoroutineSuspendState.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            // An interrupt during this call throws InterruptedException, which the catch below
            // passes on unchanged.
            Thread.sleep(1000);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // The interruption escapes undeclared, as it does from Kotlin.
            throw sneakyThrow(throwable);
        }
    }

    // At the call site T is inferred as RuntimeException. The erased cast then throws the original
    // throwable, even a checked one, without a throws clause. The RuntimeException return type
    // lets the caller write "throw sneakyThrow(...)", so the compiler sees the branch end.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
