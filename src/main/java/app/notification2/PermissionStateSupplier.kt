package app.notification2

import android.content.Context
import app.content.ContextCompatHelper
import app.graphics.BitmapUtils
import com.appsflyer.internal.AFd1hSDK

/**
 * kind 0 and 1 need a Context target, and any other kind needs an AFd1hSDK. A mismatched target
 * makes the cast throw.
 */
class PermissionStateSupplier(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> PermissionUtils.hasBackgroundLocationPermission(target as Context)
            1 -> {
                val drawable = ContextCompatHelper.getDrawable(target as Context, 2131231366)!!
                BitmapUtils.toBitmap(drawable, 0, 0, 7)
            }
            else -> AFd1hSDK.a(target as AFd1hSDK)
        }
    }

}
