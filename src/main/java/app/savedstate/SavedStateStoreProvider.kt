/*
 * Builds the registry Bundle from the store: current key-flow values and provider snapshots are
 * first written back into the store, so the Bundle holds the latest state.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry

internal class SavedStateStoreProvider(private val store: SavedStateStore) :
    SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        store.keyFlows.toMap().forEach { (key, flow) -> store.saveValue(key, flow.value) }
        // Providers run after the flows, so a provider's result wins over a flow value stored
        // under the same key.
        store.providers.toMap().forEach { (key, provider) -> store.saveValue(key, provider.saveState()) }
        return bundleOf(*store.values.toList().toTypedArray())
    }
}
