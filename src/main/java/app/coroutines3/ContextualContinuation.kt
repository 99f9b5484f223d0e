/*
 * Wraps a two-argument function as a one-shot coroutine body that carries an explicit context: the
 * first resume calls the function with the stored receiver and this object as its continuation,
 * the second returns the value it is given, and any later resume throws.
 */
package app.coroutines3

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import m8.l_2
import r8.c_2

class ContextualContinuation(
    completion: Continuation<*>,
    context: CoroutineContext,
    private val function: Function2<*, *, *>?,
    private val receiver: Continuation<*>?,
) : c_2(completion as Continuation<Any?>, context) {
    // 0 = not started, 1 = started, anything else = completed
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                // The label advances before the call, so a resume that arrives while the function
                // runs takes the second branch instead of starting the function again.
                label = 1
                l_2.b(result)
                return (function as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                l_2.b(result)
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
