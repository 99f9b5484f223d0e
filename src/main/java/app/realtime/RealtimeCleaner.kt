package app.realtime

import android.content.Context

object RealtimeCleaner {
    /** Drops the saved notification flags (every metric) of addresses that are no longer tracked. */
    @JvmStatic
    fun clearAddressRuntimeState(context: Context, addressIds: List<Long?>) = resetStates(context, addressIds.filterNotNull())
}
