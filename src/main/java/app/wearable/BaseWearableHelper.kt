/*
 * Base for wearable listeners that send DataMap payloads to the Data Layer through dataClient.
 * Each send is launched on a background coroutine and waits on a shared mutex, so writes go out
 * one at a time, each after a short delay. Preferences are read lazily through getContext, which
 * subclasses have to override.
 */
package app.wearable

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.di.AppServices
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.obralix.weather.data.local.preference.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import logging.AppLogger

abstract class BaseWearableHelper(
    context: Context,
) : DataClient.OnDataChangedListener,
    MessageClient.OnMessageReceivedListener, CapabilityClient.OnCapabilityChangedListener {

    /**
     * Despite its name this is a Mutex; it orders the sends rather than owning coroutines.
     */
    private val scope = Mutex()
    private val preferencesLazy = lazy {
        AppServices.instance.getPreferencesHelper(getContext())
    }
    val preferences: PreferencesHelper
        get() = preferencesLazy.value

    var dataClient: DataClient? = null

    var messageClient: MessageClient? = null
    var capabilityClient: CapabilityClient? = null
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {

    }

    @SuppressLint("LogNotTimber")
    fun sendChangeEvent(
        actionPath: String,
        data: DataMap,
        urgent: Boolean
    ) {
        // Checked once before launching; the write below still uses a safe call in case the client
        // is cleared in the meantime.
        if (dataClient == null) {
            AppLogger.e("Wearable sendChangeEvent aborted: dataClient is null")
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // Sends are serialized; only the write itself is guarded against failures.
            scope.withLock {
                // The delay is taken while holding the lock, so three queued sends take at least
                // 300 ms, or 500 ms each on the show-notification path.
                delay(if (actionPath == "/show-notification") 500 else 100)
                Log.d(WearableHelperBase.TYPE, "Wearable sendChangeEvent: $actionPath")
                val putDataMapRequest = PutDataMapRequest.create(actionPath)
                putDataMapRequest.dataMap.putAll(data)
                if (urgent) {
                    // Adds the current time so that an urgent payload differs from an otherwise
                    // identical earlier one.
                    putDataMapRequest.dataMap.putLong("ts", System.currentTimeMillis())
                }
                val putDataReq = putDataMapRequest.asPutDataRequest().setUrgent()
                try {
                    dataClient?.putDataItem(putDataReq)?.await()
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }

        }

    }

    /**
     * This default throws, so reading preferences fails unless a subclass returns a context.
     */
    open fun getContext(): Context {
        throw NullPointerException()
    }

    abstract class WearableHelperBase {
        companion object {
            const val TYPE = "WearableHelper"
        }
    }
}
