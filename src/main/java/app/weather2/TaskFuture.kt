package app.weather2

import java.util.concurrent.CompletableFuture

/** A future that the task run by its [Launcher] completes with a value or a failure. */
class TaskFuture<T> : CompletableFuture<T>() {
    fun set(value: T?) = complete(value)

    fun setException(ex: Throwable) = completeExceptionally(ex)

    /** Hands a TaskRunner of kind 0 the future its task completes. */
    class Launcher(val owner: TaskFuture<Any?>)
}
