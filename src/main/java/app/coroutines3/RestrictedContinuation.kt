/*
 * Runs the same one-shot state machine as ContextualContinuation, but is built from the completion
 * alone. It is chosen for completions whose context is empty: the first resume runs the function
 * with the receiver, the second returns the result, and later resumes throw.
 */
package app.coroutines3

import kotlin.coroutines.Continuation
import m8.l_2
import r8.g_2

class RestrictedContinuation(
    private val function: Function2<*, *, *>?,
    completion: Continuation<*>,
    private val receiver: Continuation<*>?,
) : g_2(completion as Continuation<Any?>) {
    // 0 = not started, 1 = started, anything else = completed
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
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
