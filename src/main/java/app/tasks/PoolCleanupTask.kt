/*
 * A Task2 whose runOnce either calls a stored lambda once or makes one cleanup pass over a
 * SocketPool. It returns the nanoseconds until the next run, or -1 to stop. The private kind flag
 * is fixed by the two constructors, which keeps the unchecked casts consistent with the target
 * type. A pool pass counts in-use and idle connections under each connection's lock and evicts at
 * most one idle connection per call.
 */
package app.tasks

import app.connection.PooledConnection
import app.connection.SocketPool
import app.netutil.SocketUtils

// Runs a lambda once (kind 0) or evicts idle connections from a SocketPool (any other kind).
class PoolCleanupTask private constructor(
    val kind: Int,
    val target: Any,
    name: String,
    cancelable: Boolean
) : Task2(name, cancelable) {

    constructor(target: SocketPool, name: String) : this(1, target, name, true)

    constructor(name: String, cancelable: Boolean, target: () -> Unit)
            : this(0, target, name, cancelable)

    @Suppress("UNCHECKED_CAST")
    override fun runOnce(): Long {
        when (kind) {
            0 -> {
                (target as () -> Unit).invoke()
                return -1L
            }
            else -> {
                val pool = target as SocketPool
                val now = System.nanoTime()
                var idleCount = 0
                var longestIdleDuration = Long.MIN_VALUE
                var longestIdleConnection: PooledConnection? = null
                var inUseCount = 0
                for (connection in pool.connections) {
                    synchronized(connection) {
                        if (pool.activeCallCount(connection, now) > 0) {
                            inUseCount++
                        } else {
                            idleCount++
                            val idleDuration = now - connection.idleAtNanos
                            if (idleDuration > longestIdleDuration) {
                                longestIdleConnection = connection
                                longestIdleDuration = idleDuration
                            }
                        }
                    }
                }
                val keepAlive = pool.keepAliveNanos
                var delay = -1L
                // Evict when the longest idle connection outlived keep-alive or more than 5 are idle.
                if (longestIdleDuration < keepAlive && idleCount <= 5) {
                    if (idleCount > 0) {
                        // For example, with a 300 s keep-alive and a longest idle time of 120 s,
                        // the delay is 180 s, when that connection would expire.
                        delay = keepAlive - longestIdleDuration
                    } else if (inUseCount > 0) {
                        // With no idle connections but some in use, the task waits a full
                        // keep-alive. With an empty pool, delay stays -1 and the task is not
                        // rescheduled.
                        delay = keepAlive
                    }
                } else {
                    // This branch needs at least one idle connection, because with none the
                    // duration stays Long.MIN_VALUE; so the scan has set this field.
                    val connection = longestIdleConnection!!
                    val evicted = synchronized(connection) {
                        if (connection.calls.isNotEmpty()) {
                            false
                        } else if (connection.idleAtNanos + longestIdleDuration != now) {
                            false
                        } else {
                            connection.retired = true
                            pool.connections.remove(connection)
                            true
                        }
                    }
                    if (evicted) {
                        SocketUtils.closeSilently(connection.socket!!)
                        if (pool.connections.isEmpty()) {
                            pool.cleanupQueue.cancelAll()
                        }
                    }
                    delay = 0L
                }
                return delay
            }
        }
    }
}
