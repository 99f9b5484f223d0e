package app.tasks

import com.google.android.gms.tasks.Task

/** Runs when a task completes, with the finished task. */
interface TaskContinuation {
    fun then(task: Task<*>): Any?
}
