/*
 * Carries the worker input for one weather-warning run and turns it into WorkManager Data under
 * three string keys.
 */
package app.weather.warning

data class WarningRequest(
    val rescheduleOnComplete: Boolean,
    val addressIds: LongArray? = null,
    val requestToken: String? = null
) {
    fun toWorkData(): androidx.work.Data =
        androidx.work.Data.Builder()
            .apply {
                // Null ids leave the key absent, while an empty array is stored as empty. The
                // request token is written even when it is null.
                addressIds?.let { putLongArray("EXTRA_TARGET_ADDRESS_IDS", it) }
                putBoolean("EXTRA_RESCHEDULE_ON_COMPLETE", rescheduleOnComplete)
                putString("EXTRA_REQUEST_TOKEN", requestToken)
            }
            .build()

    companion object {
        /** The input key of the address ids. */
        const val EXTRA_ADDRESS_IDS = "EXTRA_TARGET_ADDRESS_IDS"
    }
}
