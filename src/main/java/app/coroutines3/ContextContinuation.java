/*
 * Continuation created with an explicit coroutine context; invokeSuspend rethrows the exception of
 * a failed Result through throwOnFailure and otherwise returns the value unchanged.
 */
package app.coroutines3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
	
	public ContextContinuation(Continuation completion, CoroutineContext context) {
		super(completion, context);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		return result;
	}
}
