/*
 * Kotlin Function0 with two behaviours picked by type. Type 0 refreshes a
 * DailyTimeDialogFragment's views and returns Unit. Any other value builds a new
 * LockScreenController from a LockScreenView's service.
 */
package app.listeners;

import app.lockscreen.LockScreenView;
import app.permission.LockScreenController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueFactory implements Function0 {
    public final int type;
    public final Object target;

    public ValueFactory(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;

        switch (this.type) {
            case 0 -> {
                ((DailyTimeDialogFragment) obj).updateViews();
                return Unit.INSTANCE;
            }
            default -> {
                // A new controller is created on every call.
                return new LockScreenController(((LockScreenView) obj).getService());
            }
        }
    }
}
