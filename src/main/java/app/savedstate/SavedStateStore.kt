/*
 * Keeps saved-state values by string key in insertion order, next to per-key providers and two
 * kinds of state flows that mirror those values.
 */
package app.savedstate

import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.flow.MutableStateFlow

internal class SavedStateStore(initialState: Map<String, Any?>) {
    internal val values = LinkedHashMap(initialState)
    internal val providers = mutableMapOf<String, SavedStateRegistry.SavedStateProvider>()
    internal val valueFlows = mutableMapOf<String, MutableStateFlow<Any?>>()
    internal val keyFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    internal val savedStateProvider = SavedStateStoreProvider(this)

    /**
     * Flows are updated only if one already exists for the key; none is created here.
     */
    internal fun <T : Any?> saveValue(key: String, value: T) {
        values[key] = value
        valueFlows[key]?.value = value
        keyFlows[key]?.value = value
    }
}
