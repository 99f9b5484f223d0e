/*
 * Function adapter that passes each cancellation cause unchanged to a JobNode.
 */
package jobs

class CancellationHandlerRef(private val receiver: JobNode) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        receiver.invoke(cause)
    }
}
