/*
 * Shares Dispatchers.Default as a field that Java code can read.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineHelper {
    @JvmField val defaultContext: CoroutineDispatcher = Dispatchers.Default
}
