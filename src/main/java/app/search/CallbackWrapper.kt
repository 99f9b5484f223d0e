package app.search

import ads.AdController
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import app.onboarding.DispatchFunction1

/**
 * Each method casts target to a different type, so only the method matching target's actual type
 * runs without a ClassCastException.
 */
class CallbackWrapper(val target: Any) : R7.b_2<Any?>, e4.e_2<Any?>, i4.a_2, y1.g_2.f_2 {
    override fun accept(p1: Any?): Unit = (target as DispatchFunction1).invoke(p1)

    override fun c(dialog: y1.g_2, which: y1.b_2): Unit =
        (target as AdController).onAdDismissed("gotIt")

    override fun d(p1: e4.z): Any? =
        FirebaseMessagingRegistrar.a(target as e4.y_2, p1)

    override fun e(p1: Bundle): Unit =
        (target as g4.a_2).a.e(p1)
}
