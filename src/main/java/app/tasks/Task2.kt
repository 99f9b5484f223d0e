package app.tasks

abstract class Task2(val name: String, val isCancelable: Boolean) {
    /**
     * Runs the task once.
     *
     * @return nanoseconds until the next run, or -1L to not run again.
     */
    abstract fun runOnce(): Long
    var queue: SettingListBase? = null
    /**
     * Starts at -1, the same value runOnce returns for no further run.
     */
    var nextExecuteNanos = -1L

    override fun toString(): String = name
}
