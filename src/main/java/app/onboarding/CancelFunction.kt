/*
 * Three callbacks chosen by kind. Kind 0 asks for the full-screen-intent permission through the
 * DialogHost's launcher. Kind 1 builds a white-tinted copy of a snow-rain vector icon. Any other
 * kind cancels and dismisses a permission prompt. Only kind 1 returns a value, a new Bitmap; the
 * others return Unit.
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
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.notification2.PermissionUtils
import app.permission.TaskController as PermissionPrompt
import com.obralix.weather.R

class CancelFunction(
    val target: Any,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val receiver = target as DialogHost
                receiver.handled = true
                val sdk = Build.VERSION.SDK_INT
                // The request is made only on API 34 (UPSIDE_DOWN_CAKE) and above; on older
                // devices the host is only marked handled.
                if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    PermissionUtils.requestFullScreenIntentPermission(receiver.activity, receiver.launcher)
                }
                Unit
            }
            1 -> {
                val drawable = ContextCompat.getDrawable(target as Context, R.drawable.bg_snow_rain)
                val cached = (drawable as VectorDrawable).toBitmap()
                // Tint the icon white
                val paint = Paint()
                val mode = PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN)
                paint.setColorFilter(mode)
                val width = cached.getWidth()
                val height = cached.getHeight()
                // A new ARGB_8888 bitmap of the same size receives the draw. SRC_IN keeps the
                // source's alpha and swaps in the filter colour, so the icon's shape survives
                // while its colours are replaced.
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // A null source rect draws the whole bitmap, and a destination equal to its size
                // means no scaling.
                Canvas(bmp).drawBitmap(cached, null, Rect(0, 0, width, height), paint)
                bmp
            }
            else -> {
                val handler = target as PermissionPrompt
                // The click is logged before onCancelled and dismiss, so the log entry is written
                // even if either of those calls throws.
                handler.logButtonClick("Cancel")
                handler.onCancelled()
                handler.dismiss()
                Unit
            }
        }
    }
}
