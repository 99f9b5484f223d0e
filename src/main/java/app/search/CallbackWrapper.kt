package app.search

import app.ads.AdController
import io.reactivex.functions.Consumer
import app.onboarding.DispatchFunction1

/**
 * Each method casts target to a different type, so only the method matching target's actual type
 * runs without a ClassCastException.
 */
class CallbackWrapper(val target: Any) : Consumer<Any?>, com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    override fun accept(p1: Any?) {
        (target as DispatchFunction1).invoke(p1)
    }

    override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction): Unit =
        (target as AdController).onAdDismissed("gotIt")

    // (two more roles, a Firebase component factory and an analytics-connector listener, served library internals)
}
