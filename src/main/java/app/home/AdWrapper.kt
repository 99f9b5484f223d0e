package app.home

/** The step PromotePrefetchedAction runs when no named address is selected. */
interface AdWrapper {
    suspend fun invoke()
}
