// Stand-in for the store billing client (billing services are not rebuilt here): no purchase flow ever runs and
// nothing is ever paid.
package billing

class BillingHelper {
    val isPurchaseFlowActive: Boolean get() = false
}
