package executor

import app.weather2.TaskRunner
import java.util.concurrent.Executor

object TaskExecutors {
    /** Runs the submitted tasks one after another on [base], in submission order. */
    class Sequential(private val base: Executor) : Executor {
        private val queue = ArrayDeque<Runnable>()
        private var running = false

        override fun execute(command: Runnable) {
            synchronized(this) {
                queue.addLast(TaskRunner(this, command))
                if (running) return
            }
            runNext()
        }

        /** Starts the next queued task, or marks the executor idle. */
        fun runNext() {
            val next = synchronized(this) { queue.removeFirstOrNull().also { running = it != null } } ?: return
            base.execute(next)
        }
    }
}
