/*
 * Callbacks chosen by kind. Kind 0 ties a DialogHost's cleanup to its dialog. Kind 1 returns a
 * white-tinted copy of a rain vector icon, drawn the same way as CancelFunction's snow-rain icon.
 * Every other kind does nothing and returns Unit.
 */
package app.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.obralix.weather.R

class ListenerFunction(
    val target: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val receiver = target as DialogHost
                val baseDialog = receiver.baseDialog
                // When a dialog exists, the host's cleanup is deferred to a dismiss listener built
                // around the host. When there is none, release runs at once, so cleanup is not
                // left waiting on a dialog that will never be dismissed.
                if (baseDialog != null) {
                    baseDialog.setDismissListener(DialogDismissListener(receiver))
                } else {
                    receiver.release()
                }
                Unit
            }
            1 -> {
                val drawable = ContextCompat.getDrawable(target as Context, R.drawable.bg_rain)
                val cached = (drawable as VectorDrawable).toBitmap()
                // Tint the icon white
                val paint = Paint()
                // SRC_IN keeps only the colour of the filter inside the source's opaque pixels, so
                // transparent areas stay transparent.
                val mode = PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN)
                paint.setColorFilter(mode)
                val width = cached.getWidth()
                val height = cached.getHeight()
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                Canvas(bmp).drawBitmap(cached, null, Rect(0, 0, width, height), paint)
                bmp
            }
            // (the last kind served a lifecycle internal: saved-state handle support)
            else -> Unit
        }
    }
}
