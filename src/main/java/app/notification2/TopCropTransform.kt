/*
 * Glide bitmap transformation that scales an image to fully cover the target size. It centres the
 * image horizontally but pins it to the top, so any extra height is cut from the bottom.
 */
package app.notification2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

class TopCropTransform : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Taking the larger ratio makes the image cover both dimensions. For example, a 100x200
        // source into 50x50 gives scale max(0.5, 0.25) = 0.5, so the image becomes 50x100 and its
        // lower 50 rows fall outside.
        val scale: Float = max(
            outWidth.toFloat() / toTransform.width,
            outHeight.toFloat() / toTransform.height
        )
        val scaledWidth = scale * toTransform.width
        val dx = (outWidth - scaledWidth) / 2

        val matrix = Matrix()
        matrix.postScale(scale, scale)
        // No vertical translation is applied, which keeps the top edge in view.
        matrix.postTranslate(dx, 0f)

        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(
            toTransform,
            matrix,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is a fixed string, so every instance of this transform shares the same cache
        // entries.
        messageDigest.update("top_crop_transform".toByteArray())
    }
}
