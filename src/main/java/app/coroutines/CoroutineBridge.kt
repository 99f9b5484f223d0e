/*
 * Starts a suspend block for ownerStarted and turns its immediate outcome into the suspension
 * marker, a plain value or a thrown exception. The block's result, or a caught failure wrapped as
 * CompletedExceptionally, is offered to the owner through tryResume. Both a suspended block and an
 * UNDECIDED state report suspension. Otherwise completeSuspend runs and the owner's combined state
 * decides the outcome.
 */
package app.coroutines

import app.coroutines3.CoroutineSuspendState
import app.coroutines3.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import jobs.ChildCancelledException
import jobs.CompletedExceptionally
import jobs.CoroutineCancelledException
import jobs.JobConstants
import scopes.CoroutineOwner
import kotlin.coroutines.Continuation

object CoroutineBridge {

    @JvmStatic
    fun <T, R> runSuspendBlock(
        ownerStarted: CoroutineOwner,
        isScopedBlock: Boolean,
        ownerToStart: CoroutineOwner,
        block: Function2<T, Continuation<R>, Any?>
    ): Any? {
        // A block that is already a BaseContinuationImpl is invoked directly with ownerToStart as
        // receiver and ownerStarted as continuation; any other block goes through
        // createCoroutineUnintercepted.
        val result = runCatching {
            @Suppress("UNCHECKED_CAST")
            if (block is BaseContinuationImpl) {
                (block as Function2<Any?, Any?, Any?>).invoke(ownerToStart, ownerStarted)
            } else {
                block.createCoroutineUnintercepted<T, R>(ownerToStart, ownerStarted)
            }
        }.onFailure {
            // A throw inside onFailure escapes the runCatching chain, so a cancellation cancels
            // the owner with its cause and rethrows that cause instead of being wrapped.
            if (it is CoroutineCancelledException) {
                val cause = it.cause
                ownerStarted.cancelWith(CompletedExceptionally(cause, false))
                throw cause
            }
        }.getOrElse {
            CompletedExceptionally(it, false)
        }

        if (result == CoroutineSuspendState.COROUTINE_SUSPENDED) return CoroutineSuspendState.COROUTINE_SUSPENDED
        val combinedState = ownerStarted.tryResume(result)
        if (combinedState === JobConstants.UNDECIDED) {
            return CoroutineSuspendState.COROUTINE_SUSPENDED
        }

        ownerStarted.completeSuspend()
        if (combinedState is CompletedExceptionally) {
            val exception = combinedState.cause
            // Only a child cancellation raised for this very owner lets the block's own result through
            if (!isScopedBlock) {
                if (exception !is ChildCancelledException || exception.owner !== ownerStarted) {
                    throw exception
                }
            } else {
                throw exception
            }
            if (result is CompletedExceptionally) {
                throw result.cause
            } else {
                return result
            }
        }

        // A normal combined state is unwrapped into the value returned to the caller.
        @Suppress("UNCHECKED_CAST")
        return JobConstants.unwrap(combinedState)
    }
}
