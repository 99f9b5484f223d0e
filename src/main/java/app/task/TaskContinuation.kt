package app.task

import com.google.android.gms.tasks.Task

/** Runs when a task completes, with the finished task. */
interface TaskContinuation<T, R> {
    fun then(task: Task<*>): R
}
