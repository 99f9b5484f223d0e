package update

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** A failed in-app update check is only logged; the app goes on without an update prompt. */
class UpdateCheckFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("InAppUpdate", "checkUpdate failed", e)
    }
}
