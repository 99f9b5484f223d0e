/*
 * Property delegate on a Context receiver that builds one c_2 through e_2.a on first read and
 * caches it for later reads. Double-checked locking on a private lock means concurrent first reads
 * still create it only once.
 */
package datastore

import D8.k_2
import android.content.Context
import k0.d_2
import kotlinx.coroutines.CoroutineScope
import l0.b_2
import n0.c_2
import n0.e_2
import n0.f_2
import java.io.File

class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: b_2<f_2>?,
    private val produceMigrations: (Context) -> List<d_2<f_2>>,
    private val scope: CoroutineScope
) {
    /**
     * Volatile lets the unlocked fast path see a fully assigned instance that was written by
     * another thread.
     */
    @Volatile
    private var instance: c_2? = null
    private val lock = Any()

    operator fun getValue(thisRef: Context, property: k_2): c_2 {
        return instance ?: synchronized(lock) {
            // Checked again under the lock, because another thread may have built the instance
            // between the first check and acquiring the lock.
            instance ?: run {
                val applicationContext = thisRef.applicationContext
                e_2.a(corruptionHandler, produceMigrations(applicationContext), scope) {
                    // A name of "settings" gives the file
                    // filesDir/datastore/settings.preferences_pb.
                    val fileName = "${name}.preferences_pb"
                    File(applicationContext.applicationContext.filesDir, "datastore/$fileName")
                }.also { this.instance = it }
            }
        }
    }
}
