/*
 * Suspends until a Task finishes and returns its result, or throws its exception or a
 * CancellationException; a task that is already complete is resolved at once.
 */
package app.coroutines2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object TaskAwaiter {
  @JvmStatic
  suspend fun await(task: Task<*>): Any? {
    return if (task.isComplete) {
      // The exception is checked before isCanceled, so a failed task throws its own exception.
      val result = task.exception
      if (result != null) {
        throw result
      } else if (task.isCanceled) {
        throw CancellationException("Task $task was cancelled normally.")
      } else task.result
    } else {
      suspendCancellableCoroutine { continuation: CancellableContinuation<Any?> ->
        task.b(TaskExecutors.DIRECT, ContinuationListener(continuation))
      }
    }
  }
}
