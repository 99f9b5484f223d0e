package app.viewmodel

import androidx.lifecycle.S_2
import androidx.lifecycle.V_2
import androidx.lifecycle.X_2
import app.work.WorkUpdater
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    @JvmField val store: X_2,
    @JvmField val factory: V_2.b_2,
    @JvmField val defaultExtras: CreationExtras
) {
    @JvmField
    val lock = WorkUpdater()

    /**
     * Returns the ViewModel stored under [key] if it is an instance of [modelClass], otherwise
     * creates a new one with the factory and stores it under [key], clearing the one it replaces.
     *
     * @param key The key to use to identify the ViewModel.
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     * present.
     * @return A ViewModel that is an instance of the given type [T].
     */
    fun <T : S_2> getViewModel(modelClass: KClass<T>, key: String): T {
        // Lookup and creation run under one lock, so two callers asking for the same key cannot
        // both create an instance.
        synchronized(lock) {
            var viewModel: S_2?
            (store.a[key] as S_2?)?.let {
                if (modelClass.isInstance(it)) {

                    // Only a reused instance is passed to d; a newly created one is not.
                    if (factory is V_2.d_2) {
                        factory.d(it)
                    }
                    @Suppress("UNCHECKED_CAST")
                    return it as T
                }
            }
            // The defaults are copied before the key is added, so defaultExtras itself is never
            // changed.
            val mutableExtras = MutableCreationExtras(defaultExtras)
            mutableExtras[V_2.a] = key
            // Tries b first, then c with the Java class, then a, which gets no extras at all.
            viewModel = try {
                factory.b(modelClass, mutableExtras)
            } catch (e: AbstractMethodError) {

                try {
                    factory.c(modelClass.java, mutableExtras)
                } catch (e: AbstractMethodError) {

                    factory.a(modelClass.java)
                }
            }
            (store.a.put(key, viewModel) as S_2?)?.m()

            // Any instance previously stored under the key has m called on it once it is replaced.
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
