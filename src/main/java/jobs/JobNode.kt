/*
 * Base for handlers held in a job's state, either alone or linked in its lock-free node list. A
 * lone node acts as an active, list-less incomplete state, and remove undoes whichever placement
 * applies.
 */
package jobs

import lockfree.LockFreeNode

abstract class JobNode : LockFreeNode(), DisposableHandle, Incomplete {

    public lateinit var job: JobImpl

    // Clears the job's state if it is this node, otherwise unlinks this node from the job's node list
    final override fun remove() {
        val owner = job
        // The loop retries only when the compare-and-set fails because the state changed in
        // between. A completed state leaves nothing to remove.
        while (true) {
            val state = JobImpl.stateUpdater.get(owner)
            if (state is JobNode) {
                if (state !== this) return
                if (JobImpl.stateUpdater.compareAndSet(owner, state, JobConstants.EMPTY)) return
                else continue
            }
            if (state is Incomplete && state.list != null) this.removeFromList()
            return
        }
    }

    open val parent: ParentJob
        get() = job

    final override val isActive: Boolean get() = true
    final override val list: NodeList? get() = null
    abstract val isCancelHandler: Boolean
    final override fun toString(): String = "${javaClass.simpleName}@${debugHex(this)}[job@${debugHex(job)}]"
    abstract fun invoke(cause: Throwable?)
}
