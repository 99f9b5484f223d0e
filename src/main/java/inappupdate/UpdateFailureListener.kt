package inappupdate

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** A failed resume of an in-app update is only logged. */
class UpdateFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("InAppUpdate", "resumeUpdate failed", e)
    }
}
