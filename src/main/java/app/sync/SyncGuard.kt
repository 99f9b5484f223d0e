package app.sync

/** Work run once under the startup flow's guard: a section returns its result, a critical section is called like a Callable. */
object SyncGuard {
    interface Section<T> {
        fun execute(): T
    }

    interface CriticalSection {
        fun call(): Any?
    }
}
