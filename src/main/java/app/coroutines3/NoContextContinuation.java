/*
 * Restricted continuation without a context of its own; invokeSuspend rethrows a failed Result's
 * exception and otherwise returns the received value unchanged.
 */
package app.coroutines3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

public final class NoContextContinuation extends RestrictedContinuationImpl {
	
	public NoContextContinuation(Continuation completion) {
		super(completion);
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		return result;
	}
}
