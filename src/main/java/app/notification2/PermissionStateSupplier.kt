package app.notification2

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * kind 0 and any other kind need a Context target. A mismatched target makes the cast throw.
 */
class PermissionStateSupplier(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> PermissionUtils.hasBackgroundLocationPermission(target as Context)
            else -> {
                val drawable = ContextCompat.getDrawable(target as Context, 2131231366)!!
                drawable.toBitmap()
            }
        }
    }

}
