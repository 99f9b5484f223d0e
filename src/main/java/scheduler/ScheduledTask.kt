package scheduler

/** Work handed to a posted runnable and run when it fires. */
fun interface ScheduledTask {
    fun execute()
}
