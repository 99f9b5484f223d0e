package app.notification2

import android.content.Context

/** Reports, for a Context target, whether the app may draw over other apps. */
class OverlayPermissionStep(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = PermissionUtils.canDrawOverlays(target as Context)
}
