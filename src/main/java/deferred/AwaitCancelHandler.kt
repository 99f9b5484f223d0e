/*
 * Completes a future-backed continuation when a deferred job finishes or is cancelled. A
 * CancellationException cancels the future, and any other cause completes it exceptionally. A null
 * cause reads the job's final state, then completes with its unboxed value or rethrows the stored
 * exception.
 */
package deferred

import futures.ContinuationRef
import futures.FutureHolder
import jobs.CompletedExceptionally
import jobs.DeferredJob
import jobs.Incomplete
import jobs.JobConstants
import jobs.JobImpl
import java.util.concurrent.CancellationException

class AwaitCancelHandler(
    val continuation: ContinuationRef<Any?>,
    val job: DeferredJob
) : ((Throwable?) -> Unit) {

    override fun invoke(cause: Throwable?) {
        val continuation = continuation
        // Each consumer clears the continuation's result, future and waiter only when its call on
        // the future returns true.
        fun cancelledConsumer(f: FutureHolder<Any?>) {
            if (f.future.cancel(true)) continuation.apply {
                result = null
                future = null
                waiter = null
            }
        }

        fun errorConsumer(f: FutureHolder<Any?>, e: Throwable) {
            if (f.future.completeExceptionally(e)) continuation.apply {
                result = null
                future = null
                waiter = null
            }
        }

        fun successConsumer(f: FutureHolder<Any?>, r: Any?) {
            if (f.future.complete(r)) continuation.apply {
                result = null
                future = null
                waiter = null
            }
        }
        if (cause != null) {
            if (cause is CancellationException) {
                // completed is set before the future is touched, even when the future is already
                // null.
                continuation.completed = true
                continuation.future?.let(::cancelledConsumer)
            } else {
                continuation.completed = true
                continuation.future?.let { errorConsumer(it, cause) }
            }
            return
        }
        val state = JobImpl.stateUpdater.get(job)
        // A null cause means completion, so a state that is still incomplete raises
        // IllegalStateException.
        if (state is Incomplete) error("This job has not completed yet")
        if (state is CompletedExceptionally) throw state.cause
        val retVal = JobConstants.unbox(state)
        continuation.completed = true
        continuation.future?.let { successConsumer(it, retVal) }
    }
}
