package app.notification2

import android.content.Context

/** Reports, for a Context target, whether battery optimizations are ignored for the app. */
class BatteryPermissionStep(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = PermissionUtils.isBatteryOptimizationIgnored(target as Context)
}
