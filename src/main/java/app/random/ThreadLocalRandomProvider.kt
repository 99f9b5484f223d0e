/*
 * Supplies the Random that its RandomThreadLocal field returns on each call.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomProvider : RandomProviderBase() {
    val threadLocal = RandomThreadLocal()
    override fun getRandom(): Random = threadLocal.get()
}
