/*
 * Thin front for the crash-reporting core. getInstance looks the component up through f_2's
 * registry. recordException bundles a throwable with the current thread and wall-clock time into a
 * task and hands it to the controller's queue through l_2.
 */
package app.registry;

import X3.f_2;

import android.util.Log;

import androidx.annotation.NonNull;

import firebase.installation.B_2;
import firebase.installation.H_2;
import firebase.installation.l_2;
import firebase.installation.o_2;
import firebase.installation.y_2;

public final class CrashReporter {
    public final H_2 core;

    public CrashReporter(@NonNull H_2 core) {
        this.core = core;
    }

    @NonNull
    public static CrashReporter getInstance() {
        // A missing component raises NullPointerException with an explanatory message instead of
        // returning null.
        CrashReporter instance = f_2.c().b(CrashReporter.class);
        if (instance == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        return instance;
    }

    public final void recordException(@NonNull Throwable record) {
        // @NonNull is not enforced at runtime, so a null is checked here and is logged and ignored
        // rather than thrown.
        if (record == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
            return;
        }
        B_2 controller = core.g;
        // The thread and time are read on the caller's thread before queuing, so they describe
        // where and when the exception was recorded.
        Thread thread = Thread.currentThread();
        long currentTimeMillis = System.currentTimeMillis();
        y_2 task = new y_2(controller, currentTimeMillis, record, thread);
        o_2 queue = controller.e;
        queue.a(new l_2(task));
    }
}
