package utils

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.norterio.NorteRioManager
import com.obralix.norterio.models.Address
import logging.AppLogger

object CommonUtils {
    /** elapsedRealtime of the last accepted click, shared by the screens that debounce clicks. */
    @JvmField
    var lastClickTime = 0L

    /** False within 300 ms of the last accepted click; otherwise records this click and returns true. */
    @JvmStatic
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 300) return false
        lastClickTime = now
        return true
    }

    /** The saved addresses with these ids, in the order of the ids; unknown ids are skipped. */
    @JvmStatic
    fun getAddressesByIds(context: Context, ids: List<Long>?): List<Address> {
        val repository = NorteRioManager.getInstance().getDao(context) ?: return emptyList()
        return ids.orEmpty().mapNotNull { repository.getAddressById(it) }
    }

    /** Starts the service as a foreground service; a refused start is only logged. */
    @JvmStatic
    fun startServiceSafely(context: Context, intent: Intent) {
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /** The key under which data of an address is cached: its id. */
    @JvmStatic
    fun getLocationKey(address: Address): String = address.id.toString()
}

/** The saved address with this id, or null. */
fun getAddressById(context: Context, id: Long): Address? = NorteRioManager.getInstance().getDao(context)?.getAddressById(id)
