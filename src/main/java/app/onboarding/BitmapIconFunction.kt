/*
 * Two callbacks chosen by kind. Kind 0 marks a DialogHost as handled and asks for a permission on
 * its activity. Any other kind treats the target as a Context and returns a cloudy-hour icon as a
 * Bitmap, with the same VectorDrawable cast as its sibling functions.
 */
package app.onboarding

import android.content.Context
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.notification2.PermissionUtils
import com.obralix.weather.R

class BitmapIconFunction(
    val target: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val receiver = target as DialogHost
                receiver.handled = true
                // The request code passed here is the value the activity's permission result must
                // be matched against.
                PermissionUtils.requestPermission(receiver.activity, 1102)
                Unit
            }
            else -> {
                val drawable = ContextCompat.getDrawable(target as Context, R.drawable.ic_cloudy_hour)
                (drawable as VectorDrawable).toBitmap()
            }
        }
    }
}
