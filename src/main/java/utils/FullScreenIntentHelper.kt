package utils

import android.content.Context
import app.notification2.PermissionUtils

/** Whether notifications may open full screen; read again when its settings screen returns. */
object FullScreenIntentHelper {
    var isAllowed = false
        private set

    fun refresh(context: Context) {
        isAllowed = PermissionUtils.canUseFullScreenIntent(context)
    }
}
