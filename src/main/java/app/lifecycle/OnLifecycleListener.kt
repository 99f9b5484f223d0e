package app.lifecycle

/** Told when its host (activity, page or service) is destroyed. */
interface OnLifecycleListener : themecore.OnLifecycleListener {
    fun onDestroy()
    fun onHomeWidgetRefresh() {}
    fun onRequestResult(requestCode: Int) {}
}
