package app.tasks

/** Receives the outcome of a task: its result, or the exception it failed with. */
interface TaskResultSink {
    fun onResult(result: Any?)

    fun onException(exception: Exception?)
}
