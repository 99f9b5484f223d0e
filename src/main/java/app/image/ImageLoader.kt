package app.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import app.context2.AppContextHolder

/** Loads the theme background images with Glide, cached under the app tag and the image source. */
object ImageLoader {
    /** True when nothing can be loaded: no source, no context, or a finishing or destroyed activity. */
    @JvmStatic
    fun isContextInvalid(source: Any?, context: Context?): Boolean =
        source == null || context == null || (context is Activity && (context.isFinishing || context.isDestroyed))

    @JvmStatic
    fun buildRequest(context: Context, source: Any?, placeholderId: Int): RequestBuilder<Drawable> =
        Glide.with(context).load(source)
            .placeholder(placeholderId)
            .error(placeholderId)
            .signature(ObjectKey("${AppContextHolder.mAppTag}$source"))

    /** Shows [source] in [view]; [crossFade] fades it in over the image shown before. */
    @JvmStatic
    fun loadImage(context: Context, source: Any?, placeholderId: Int, view: ImageView, crossFade: Boolean) {
        if (isContextInvalid(source, context)) return
        val request = buildRequest(context, source, placeholderId)
        (if (crossFade) request.transition(DrawableTransitionOptions.withCrossFade()) else request).into(view)
    }
}
