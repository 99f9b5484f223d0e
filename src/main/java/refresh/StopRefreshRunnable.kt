package refresh

/** Posted to stop a RefreshTask (kind 0). */
class StopRefreshRunnable(private val task: RefreshTask, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) task.stop()
    }
}
