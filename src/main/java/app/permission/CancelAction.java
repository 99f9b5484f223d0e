/*
 * Cancel action for a FullscreenNotificationPrompt: logs "Cancel", runs the optional
 * SwitchedAction callback and dismisses the prompt, in that order. Returns Unit for Kotlin
 * callers.
 */
package app.permission;

import app.factories.SwitchedAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0 {
    public final FullscreenNotificationPrompt owner;
    public final SwitchedAction callback;

    public CancelAction(FullscreenNotificationPrompt owner, SwitchedAction callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FullscreenNotificationPrompt owner = this.owner;
        owner.logEvent("Cancel");
        SwitchedAction callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
        // Dismissal comes after the callback, so the callback runs while the prompt is still open.
        owner.dismiss();
        return Unit.INSTANCE;
    }
}
