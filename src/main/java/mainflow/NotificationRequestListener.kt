package mainflow

/**
 * Finish callback of the onboarding post-notification request. The request ends the same way
 * whatever the answer, so nothing more runs here.
 */
class NotificationRequestListener : () -> Unit {
    override fun invoke() {}
}
