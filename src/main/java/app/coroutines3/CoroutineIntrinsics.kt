/*
 * Builds and unwraps continuations for running a two-argument function as a coroutine.
 * createCoroutineWithReceiver uses the function's own create when it is an a_2; otherwise it picks
 * a wrapper based on the completion's context. createCoroutineUnintercepted makes the same
 * context-based choice but calls the function immediately.
 */
package app.coroutines3

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import r8.a_2
import r8.c_2

fun createCoroutineWithReceiver(
    function: Function2<*, *, *>,
    receiver: Continuation<*>?,
    completion: Continuation<*>,
): Continuation<Any> {
    if (function is a_2) {
        val cont = (function as a_2).create(receiver, completion as Continuation<Any?>)
        return cont
    }

    val context = completion.context
    // This is an identity check, so only the EmptyCoroutineContext object itself selects
    // RestrictedContinuation.
    if (context === EmptyCoroutineContext) {
        return RestrictedContinuation(function, completion, receiver)
    } else {
        return ContextualContinuation(completion, context, function, receiver)
    }
}

/**
 * Returns the result of c_2's intercepted() when this is a c_2 and that result is non-null; in
 * every other case it returns this continuation unchanged.
 */
fun <T> Continuation<T>.intercepted(): Continuation<T> {
    (this as? c_2)?.intercepted()?.let {
        return it as Continuation<T>
    }
    return this
}

fun <T> createCoroutineUnintercepted(
    function: Function2<*,*,*>,
    receiver: T,
    completion: Continuation<*>
): Any? {
    val context = completion.context
    val continuation: Continuation<Any?> = if (context === EmptyCoroutineContext) {
        EmptyContextContinuation(completion as Continuation<Any?>)
    } else {
        ContextContinuation(completion as Continuation<Any?>, context)
    }
    // The function's return value is passed straight back to the caller, not wrapped.
    return (function as Function2<T, Continuation<*>, Any?>).invoke(
        receiver,
        continuation
    )
}
