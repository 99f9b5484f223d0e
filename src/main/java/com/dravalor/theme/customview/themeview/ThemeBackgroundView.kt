/*
 * Draws a weather-dependent background by stacking an optional video view, a poster image and a
 * blur image over a placeholder sky drawable. setWeatherStatus decides whether to redraw, and
 * updateBackground then either plays video, when the mapper's state source is a VideoStateSource,
 * or loads a bitmap into the blur image through Glide or ImageLoader. refreshWeatherStatus and
 * onStateChanged set forceRefresh so that a later setWeatherStatus redraws even when the status is
 * unchanged. While attached, the view registers with EventBusRegistry unless the skipRegistration
 * attribute is set, and showCachedBlur fills the poster image from cache.
 */
package com.dravalor.theme.customview.themeview

import app.eventbus.EventBusRegistry
import themecore.OnLifecycleListener
import app.icons.WeatherIconMapper

import themewidget.BlurImageView
import themewidget.VideoScaleContract
import com.dravalor.theme.customview.TextureVideoView as WeatherVideoView

import refresh.RefreshTask
import refresh.StartRefreshRunnable
import refresh.StopRefreshRunnable

import app.context2.AppContextHolder
import app.image.ImageLoader
import app.model.ThemeItem

import themeres.ThemeStyleables

import statesource.VideoStateSource

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

import com.obralix.weather.R

class ThemeBackgroundView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    OnLifecycleListener {
    private val DEFAULT_INT = 0
    private val blurImage: BlurImageView
    private val posterImage: BlurImageView
    /**
     * Last status drawn; while it is 0 or below, every setWeatherStatus call redraws.
     */
    private var weatherStatus = 0
    /**
     * Stays true through the redraw that setWeatherStatus triggers and is cleared after it, so
     * during that redraw updateBackground leaves the blur image's visibility unchanged.
     */
    private var forceRefresh = false
    /**
     * When true at night, updateBackground posts a StartRefreshRunnable for refreshTask.
     */
    var autoRefresh = false
    var delayHandler: Handler? = null
    private val refreshTask: RefreshTask
    private val skipRegistration: Boolean
    /**
     * True sends loading through the single ImageLoader call instead of Glide plus ImageLoader.
     */
    var cacheOnly = false
    var videoView: WeatherVideoView? = null
    private var playingVideo = false
    val isPlayingVideo: Boolean get() = playingVideo
    /**
     * Set from attribute index 0; used only at night and only when positive.
     */
    private var placeholderResId = -1


    /**
     * Attributes are read by index: 0 placeholder resource, 1 skipRegistration, 2 whether to
     * create a video view.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, ThemeStyleables.BackgroundStyleable, -1, DEFAULT_INT)
        placeholderResId = typedArray.getResourceId(0, -1)
        skipRegistration = typedArray.getBoolean(1, false)
        val useVideo = typedArray.getBoolean(2, false)
        typedArray.recycle()
        if (useVideo) {
            videoView = WeatherVideoView(context).apply {
                // The listener receives this outer view so the video's content size comes from the
                // background's measured size after layout.
                getViewTreeObserver().addOnGlobalLayoutListener(LayoutListener(this, view = this@ThemeBackgroundView))
            }
            addView(videoView)
        }

        // Children are added video first, then poster, then blur, so the blur image draws on top;
        // the poster starts INVISIBLE so it keeps its layout.
        posterImage = BlurImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
        addView(
            posterImage,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
        posterImage.visibility = INVISIBLE

        blurImage = BlurImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
        addView(blurImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setBackgroundResource(getPlaceHolderBackground())

        refreshTask = RefreshTask(this)
    }

    /**
     * Daytime always gives the day sky; at night a positive placeholderResId wins, so -1 yields
     * bg_default_sky_night.
     */
    private fun getPlaceHolderBackground(): Int {
        return if (WeatherIconMapper.isDaytime()) {
            R.drawable.bg_default_sky_day
        } else {
            if (placeholderResId > 0) placeholderResId else R.drawable.bg_default_sky_night
        }
    }

    fun setWeatherStatus(weatherStatus: Int) {
        // Redraws on a changed status, an unset stored status or a forced refresh; e.g. stored 3,
        // new 3, not forced, does nothing.
        if (weatherStatus != this.weatherStatus || this.weatherStatus <= 0 || forceRefresh) {
            this.weatherStatus = weatherStatus
            updateBackground(weatherStatus)
            forceRefresh = false
        }
    }

    private fun updateBackground(weatherStatus: Int) {
        // The resolved state is the model that both the video and the image loaders receive.
        val backgroundStatus = WeatherIconMapper.resolveState(weatherStatus)

        val useVideo = WeatherIconMapper.stateSource is VideoStateSource
        val blurView = blurImage
        if (useVideo) {
            playingVideo = true
            blurView.setVisibility(GONE)
            videoView?.apply {
                setVisibility(VISIBLE)
                setRawData(backgroundStatus)
                play()
            }
        } else {
            // Pauses only if the previous redraw had started video.
            if (playingVideo && videoView != null) {
                videoView?.pause()
            }
            playingVideo = false
            videoView?.setVisibility(GONE)
            if (!forceRefresh) blurView.setVisibility(VISIBLE)

            val loadImageFromCache = cacheOnly

            val placeHolderId = getPlaceHolderBackground()
            if (loadImageFromCache) {
                ImageLoader.loadImage(
                    context,
                    backgroundStatus,
                    placeHolderId,
                    blurImage,
                    false
                )
            } else {
                val context = context
                // Glide's signature key combines the app tag and the state, so cached bitmaps are
                // kept apart per tag and state; then ImageLoader loads into the same view with its
                // last flag true.
                if (!ImageLoader.isContextInvalid(backgroundStatus, context)) {
                    val options = RequestOptions().placeholder(placeHolderId).error(placeHolderId)
                        .signature(ObjectKey("${AppContextHolder.appTag}${backgroundStatus}"))
                    Glide.with(context)
                        .asBitmap()
                        .load(backgroundStatus)
                        .apply(options)
                        .into(blurView)
                    Log.i("BackgroundImageUtil", "Preload for blur background")
                    ImageLoader.loadImage(context, backgroundStatus, placeHolderId, blurView, true)
                }
            }

            // The main-looper handler is created on first use and the start runnable is posted 30
            // ms later.
            if (autoRefresh && !WeatherIconMapper.isDaytime()) {
                if (delayHandler == null) delayHandler = Handler(Looper.getMainLooper())
                else delayHandler!!.removeCallbacks(StopRefreshRunnable(refreshTask, 0))
                delayHandler!!.postDelayed(
                    StartRefreshRunnable(refreshTask, 0),
                    30L
                )
            }
        }
    }

    override fun refreshWeatherStatus() {
        forceRefresh = true
        setWeatherStatus(weatherStatus)
    }

    /**
     * State 1002 tears the view down to a plain sky: video paused and hidden, both images gone,
     * autoRefresh and cacheOnly off. Any other state shows the blur image and redraws directly, so
     * forceRefresh stays true until the next setWeatherStatus.
     */
    override fun onStateChanged(state: Int) {
        forceRefresh = true
        val posterView = posterImage
        val blurView = blurImage
        if (state == 1002) {
            if (playingVideo && videoView != null) videoView?.pause()
            playingVideo = false
            videoView?.setVisibility(GONE)
            // The drawable follows WeatherIconMapper.currentState, not the time of day.
            setBackgroundResource(if (WeatherIconMapper.currentState == 1002) R.drawable.bg_default_sky_day else R.drawable.bg_default_sky_night)
            blurView.visibility = GONE
            posterView.visibility = GONE

            autoRefresh = false
            cacheOnly = false
        } else {
            blurView.visibility = VISIBLE
            posterView.visibility = INVISIBLE

            autoRefresh = true
            updateBackground(weatherStatus)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!skipRegistration) {
            EventBusRegistry.addListener(this)
            EventBusRegistry.register(this, ThemeItem::class.java)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!skipRegistration) {
            EventBusRegistry.unregister(this, ThemeItem::class.java)
        }
    }

    /**
     * true shows the poster layer over a hidden blur layer and false does the reverse; INVISIBLE
     * keeps both laid out.
     */
    fun setVisibleBlurView(visible: Boolean) {
        val blurImageView = blurImage
        val posterImageView = posterImage
        if (visible) {
            posterImageView.visibility = VISIBLE
            blurImageView.visibility = INVISIBLE
        } else {
            posterImageView.visibility = INVISIBLE
            blurImageView.visibility = VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun showCachedBlur(bgView: ThemeBackgroundView) {
            val backgroundStatus = WeatherIconMapper.resolveState(bgView.weatherStatus)
            val placeHolderId = bgView.getPlaceHolderBackground()

            val blurView = bgView.posterImage

            Log.i("BackgroundImageUtil", "Only show blur background by cache")
            val context = bgView.context
            if (!ImageLoader.isContextInvalid(backgroundStatus, context) && context != null) {
                // Cache only; a miss falls back to a normal load.
                ImageLoader.buildRequest(
                    context,
                    backgroundStatus,
                    placeHolderId
                ).onlyRetrieveFromCache(true)
                    .error(Glide.with(context).load(backgroundStatus))
                    .into(blurView)
            }
        }
    }

    /**
     * Copies the background's measured size into the video view, sets CENTER_CROP and removes
     * itself, so it runs after the first global layout only.
     */
    internal class LayoutListener(
        private val videoView: WeatherVideoView,
        private val view: View
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            videoView.contentHeight = view.measuredHeight
            videoView.contentWidth = view.measuredWidth
            videoView.scaleType = VideoScaleContract.ScaleType.CENTER_CROP
            videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        }

    }
}
