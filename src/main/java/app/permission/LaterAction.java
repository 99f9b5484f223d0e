/*
 * "Later" action for a FullscreenNotificationPrompt: logs "later", runs the optional
 * SwitchedAction callback, then dismisses the prompt. Returns Unit for Kotlin callers.
 */
package app.permission;

import app.factories.SwitchedAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaterAction implements Function0 {
    public final FullscreenNotificationPrompt owner;
    public final SwitchedAction callback;

    public LaterAction(FullscreenNotificationPrompt owner, SwitchedAction callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FullscreenNotificationPrompt owner = this.owner;
        owner.logEvent("later");
        SwitchedAction callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        // Dismissal happens even when no callback was given.
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
