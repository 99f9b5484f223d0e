package app.functional

/** Receives one value, e.g. the result or the error of an asynchronous search. */
interface ValueConsumer {
    fun accept(value: Any?)
}
