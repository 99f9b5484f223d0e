/*
 * Runs one of two deferred actions, chosen by kind, when invoked. Kind 0 shows a
 * permission-not-granted toast and unchecks the realtime notification switch. Any other kind
 * renders a vector drawable into a bitmap.
 */
package app.listeners

import android.content.Context
import android.graphics.drawable.VectorDrawable
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.obralix.weather.R
import app.utils.CollectionUtils

// kind selects the action: 0 reverts the realtime toggle, anything else renders a drawable
internal class DeferredAction3(
    private val target: Any,
    private val kind: Int
) : Function0<Any> {

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment = target as RealtimeNotificationFragment
                CollectionUtils.showToast(fragment.context, R.string.permission_not_granted, Toast.LENGTH_LONG)
                fragment.mBinding.i.isChecked = false
                return Unit
            }
            else -> {
                // For this branch target must be a Context, and the cast fails if the resource is
                // not a VectorDrawable.
                val drawable = ContextCompat.getDrawable(target as Context, 2131231419) as VectorDrawable
                return drawable.toBitmap()
            }
        }
    }
}
