package refresh

/** Posted to start a RefreshTask (kind 0). */
class StartRefreshRunnable(private val task: RefreshTask, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) task.start()
    }
}
