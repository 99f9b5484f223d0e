/*
 * Holds the suspended state of WidgetDataService.awaitLocationAndRefresh, meaning the service it
 * runs on, the last resume result and the state label. On each resume it records the result and
 * calls that method again with itself as the continuation.
 */
package ads.config;

import com.obralix.weather.services.WidgetDataService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.obralix.weather.services.WidgetDataService", f = "WidgetDataService.kt", l = 181, m = "delayForRotationEffectAndGetWeatherData")
public final class DelayedRotationContinuation extends ContinuationImpl {
    public DelayedRotationContinuation(WidgetDataService service, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.cachedService = service;
    }

    public WidgetDataService savedService;
    public Object result;
    public int label;
    public final WidgetDataService cachedService;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // Sets the sign bit and keeps the low bits of label. In Kotlin's suspend-function
        // convention, that bit tells a resumed call apart from a fresh one.
        label |= 0x80000000;
        return cachedService.awaitLocationAndRefresh(this);
    }
}
