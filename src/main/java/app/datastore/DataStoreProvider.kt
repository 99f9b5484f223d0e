/*
 * Builds m0.c_2 objects from a name, an optional corruption handler and a newly made scope, and
 * keeps one shared holder slot that starts out null.
 */
package app.datastore

import G8.F_2
import G8.I0_2
import N3.l_2
import Q3.h_2

/**
 * Supplies new [l_2] instances and creates preference DataStore delegates.
 */
class DataStoreProvider : h_2 {

    companion object {

        @JvmStatic
        fun createDataStore(
            createName: String,
            createCorruptionHandler: l0.b_2?,
        ): m0.c_2 {
            val scope = F_2.a(N8.b_2.i + I0_2.a())
            return m0.c_2(createName, createCorruptionHandler, m0.a_2.d, scope)
        }

        @JvmField
        var instance: DataStoreHolder? = null

    }

    /**
     * Returns a new l_2 on every call.
     */
    override fun a(): Any = l_2()
}
