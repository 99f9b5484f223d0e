package app.errors

/** Told when an operation fails. */
interface ErrorCallback {
    fun onError(exc: Exception)
}
