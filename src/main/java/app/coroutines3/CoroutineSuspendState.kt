package app.coroutines3

/** The states of a suspend call, as Kotlin's coroutine intrinsics name them. */
enum class CoroutineSuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
