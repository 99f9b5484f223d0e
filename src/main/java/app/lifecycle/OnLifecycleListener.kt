package app.lifecycle

/** Told when its host (activity, page or service) is destroyed. */
interface OnLifecycleListener {
    fun onDestroy()
}
