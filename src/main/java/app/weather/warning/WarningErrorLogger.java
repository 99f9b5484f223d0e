/*
 * One-argument function that takes a throwable, ignores it, and unmarks the stored warning id
 * through WarningNotifier, whose shown check the other warning callbacks make before acting.
 */
package app.weather.warning;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WarningErrorLogger implements Function1 {
    public final String id;

    public WarningErrorLogger(String id) {
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Set<String> shownIds = WarningNotifier.shownIds;
        WarningNotifier.unmarkShown(this.id);
        return Unit.INSTANCE;
    }
}
