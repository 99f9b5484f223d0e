package androidx.room

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import app.home.callbacks.TaskRunnable
import app.search.DelayedTask
import runnables.IndexedRunnable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A per database instance client of the multi instance invalidation service, it notifies other
 * instances of invalidation and also receives notification when other instances invalidate the
 * database.
 *
 * @property name The database name.
 * @param invalidationTracker The invalidation tracker of the database that is observed to
 *   detect table invalidation.
 * @param executor An executor that receives the callbacks from the multi instance invalidation
 *   binder service and runs the tasks for connecting to and disconnecting from the service.
 * @constructor Creates a client.
 */
internal class MultiInstanceInvalidationClient(
    context: Context,
    private val name: String,
    serviceIntent: Intent,
    private val invalidationTracker: InvalidationTracker,
    private val executor: Executor,
) {
    /**
     * Passed as the sender id with every broadcast; it can only be changed inside this class.
     */
    var clientId = 0
        private set
    private var service: IMultiInstanceInvalidationService? = null
    /**
     * Once this is true, the observer returns without broadcasting anything.
     */
    private val stopped = AtomicBoolean(false)
    private val appContext = context.applicationContext

    /**
     * Observes every table the tracker knows, so a change to any table is broadcast.
     */
    val observer =
        object :
            InvalidationTracker.Observer(
                invalidationTracker.tableIdLookup.keys.toTypedArray()
            ) {
            override fun onInvalidated(tables: Set<String>) {
                if (stopped.get()) {
                    return
                }

                try {
                    // service is null before the connection is made and after it is lost, so
                    // invalidations in those windows are not broadcast.
                    service?.broadcastInvalidation(clientId, tables.toTypedArray())
                } catch (e: RemoteException) {
                    // The exception is only logged and never reaches the caller of onInvalidated.
                    Log.w("ROOM", "Cannot broadcast invalidation", e)
                }
            }
        }

    private val callback =
        object : IMultiInstanceInvalidationCallback.Stub() {
            init {
                // Registering the stub under its descriptor lets queryLocalInterface in this
                // process return the stub itself instead of a proxy.
                attachInterface(this, IMultiInstanceInvalidationCallback.DESCRIPTOR)
            }

            override fun onInvalidation(tables: Array<String>) {
                // The binder call comes in on a binder thread; dispatch it to the executor.
                executor.execute(DelayedTask(1, this@MultiInstanceInvalidationClient, tables))
            }
        }

    private val onConnectedRunnable =
        IndexedRunnable(
            this,
            0,
        )

    private val onDisconnectedRunnable =
        TaskRunnable(
            this,
            1,
        )

    private
    val serviceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName,
                service: IBinder,
            ) {
                // This returns the local object when the service runs in the same process, and
                // null for a remote binder.
                val proxy = service.queryLocalInterface(IMultiInstanceInvalidationService.DESCRIPTOR)

                this@MultiInstanceInvalidationClient.service =
                    if (proxy != null && proxy is IMultiInstanceInvalidationService) {
                        proxy
                    } else {
                        // A remote binder is wrapped in a Proxy that marshals each call across
                        // processes.
                        IMultiInstanceInvalidationService.Stub.Proxy(service)
                    }

                // service is assigned before the runnable is queued, so the runnable can use it.
                executor.execute(onConnectedRunnable)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                executor.execute(onDisconnectedRunnable)
                // Clearing service stops broadcasts until the service connects again.
                service = null
            }
        }

    init {
        // BIND_AUTO_CREATE starts the service if it is not running. Binding through the
        // application context keeps the connection independent of a shorter-lived context.
        appContext.bindService(
            serviceIntent,
            serviceConnection,
            Context.BIND_AUTO_CREATE,
        )
    }
}
