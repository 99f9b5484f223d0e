/*
 * Muted TextureView that plays a list of raw video resources one after another, center-cropped to
 * fill the view. Playback needs both a start request and a surface: startPlayback records the
 * request and onSurfaceTextureAvailable creates the Surface, so whichever comes second calls
 * playVideo. Each playVideo releases the previous MediaPlayer and prepares a new one
 * asynchronously. The nested listeners then mark it prepared and start it, rescale on size
 * changes, advance on completion and skip ahead on errors. failureCount stops the skipping once as
 * many failures in a row as there are items have occurred.
 */
package com.obralix.weather.ui.onboarding.abtest

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

class WelcomePlaylistVideoView(
    context: Context,
    attrs: AttributeSet?
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null

    /**
     * Raw resource ids; an empty array means nothing plays.
     */
    @JvmField var playlist: IntArray = IntArray(0)

    /**
     * These fields are shared with the nested listeners, which update them from MediaPlayer
     * callbacks.
     */
    @JvmField var playlistIndex: Int = 0
    @JvmField var videoWidth: Int = 0
    @JvmField var videoHeight: Int = 0
    @JvmField var playRequested: Boolean = false
    @JvmField var prepared: Boolean = false
    /**
     * Consecutive failures; reset to 0 on each successful prepare.
     */
    @JvmField var failureCount: Int = 0

    init {
        surfaceTextureListener = this
    }

    /**
     * Restarts from the first item, but neither starts playback nor touches the current player.
     */
    fun setPlaylist(vararg ids: Int) {
        playlist = ids
        playlistIndex = INITIAL_INDEX
    }

    fun startPlayback() {
        playRequested = true
        val player = mediaPlayer
        // Only a prepared player is started here; an unprepared one is started by
        // VideoPreparedListener, because playRequested is now true.
        if (player != null && prepared) {
            // isPlaying can throw in some player states, so an exception is treated as not
            // playing.
            val isPlaying = try {
                player.isPlaying
            } catch (_: Exception) {
                false
            }

            if (!isPlaying) {
                player.start()
            }
            return
        }

        // Without a surface yet, onSurfaceTextureAvailable starts playback later.
        if (player == null && surface != null) {
            playVideo(playlistIndex)
        }
    }

    fun playVideo(index: Int) {
        if (playlist.isEmpty() || surface == null) return

        releasePlayer()
        prepared = false

        try {
            val afd = resources.openRawResourceFd(playlist[index])
            // A null descriptor counts as a failure and moves on to the next item.
            if (afd == null) {
                playNextOnError()
                return
            }

            val player = MediaPlayer()
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            // Closed once setDataSource returns, since the player no longer needs the caller's
            // descriptor.
            afd.close()

            player.setSurface(surface)
            player.setVolume(0f, 0f)
            // A single-item list loops inside the player; longer lists advance in
            // VideoCompletionListener.
            player.isLooping = playlist.size == 1

            player.setOnVideoSizeChangedListener(VideoSizeListener(this))
            player.setOnPreparedListener(VideoPreparedListener(this))
            player.setOnCompletionListener(VideoCompletionListener(this))
            player.setOnErrorListener(VideoErrorListener(this))

            player.prepareAsync()
            // Stored only after setup succeeds; an exception above leaves mediaPlayer null and
            // skips to the next item.
            mediaPlayer = player
        } catch (_: Exception) {
            mediaPlayer = null
            playNextOnError()
        }
    }

    /**
     * Advances past a failed item, re-entering playVideo. Example: with 3 items, failures at
     * indices 0, 1 and 2 bring failureCount to 3, and skipping stops until a later prepare resets
     * it.
     */
    fun playNextOnError() {
        failureCount++

        if (playlist.isEmpty()) return
        if (failureCount >= playlist.size) return

        playlistIndex = (playlistIndex + 1) % (playlist.size.takeIf { it > 0 } ?: 1)
        playVideo(playlistIndex)
    }

    fun applyVideoScale() {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // Skipped until the view is laid out and the video size is known; the size callbacks and
        // the prepared listener call it again.
        if (viewWidth <= 0f || viewHeight <= 0f) return
        if (videoWidth <= 0 || videoHeight <= 0) return

        val (scaleX, scaleY) = calculateCenterCropScale(viewWidth, viewHeight)
        val matrix = Matrix()
        // Scaling about the center makes the crop equal on both sides.
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f)

        setTransform(matrix)
        invalidate()
    }

    /**
     * The axis on which the video is relatively wider is stretched, so the content overflows the
     * view. Example: a 1920x1080 video (aspect 1.78) in a 1080x1920 view (0.5625) gives scaleX ≈
     * 3.16 and scaleY 1.
     */
    private fun calculateCenterCropScale(viewWidth: Float, viewHeight: Float): Pair<Float, Float> {
        if (viewWidth <= 0f || viewHeight <= 0f || videoWidth <= 0 || videoHeight <= 0) return Pair(1f, 1f)

        val videoAspect = videoWidth.toFloat() / videoHeight.toFloat()
        val viewAspect = viewWidth / viewHeight

        return if (videoAspect > viewAspect) {
            // Crop left/right
            Pair(videoAspect / viewAspect, 1f)
        } else {
            // Crop top/bottom
            Pair(1f, viewAspect / videoAspect)
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.apply {
            // Listeners are cleared first so the old player sends no more callbacks to this view.
            setOnPreparedListener(null)
            setOnCompletionListener(null)
            setOnErrorListener(null)
            setOnVideoSizeChangedListener(null)

            // reset can throw in some states; release still runs.
            try {
                reset()
            } catch (_: Exception) {
            }
            release()
        }
        mediaPlayer = null
        prepared = false
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        applyVideoScale()
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)

        if (playRequested && mediaPlayer == null) {
            playVideo(playlistIndex)
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        applyVideoScale()
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        releasePlayer()
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture; the Surface wrapping it
        // was released above.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // no-op
    }

    internal class VideoSizeListener(private val view: WelcomePlaylistVideoView) :
        MediaPlayer.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(mediaPlayer: MediaPlayer, width: Int, height: Int) {
            view.videoWidth = width
            view.videoHeight = height
            view.applyVideoScale()
        }
    }

    internal class VideoPreparedListener(private val view: WelcomePlaylistVideoView) :
        MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            view.prepared = true
            view.failureCount = 0
            view.applyVideoScale()

            // Without a startPlayback request, the player stays prepared until startPlayback
            // starts it.
            if (view.playRequested && !mediaPlayer.isPlaying) {
                mediaPlayer.start()
            }
        }
    }

    internal class VideoCompletionListener(private val view: WelcomePlaylistVideoView) :
        MediaPlayer.OnCompletionListener {
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            // A non-looping single-item player is restarted, and a failed restart counts as an
            // error.
            if (view.playlist.size <= 1) {
                try {
                    if (!mediaPlayer.isLooping) {
                        mediaPlayer.start()
                    }
                } catch (_: Exception) {
                    view.playNextOnError()
                }
                return
            }

            // Multi-item lists wrap: with 3 items, index 2 goes back to 0.
            view.playlistIndex = (view.playlistIndex + 1) % view.playlist.size
            view.playVideo(view.playlistIndex)
        }
    }

    internal class VideoErrorListener(private val view: WelcomePlaylistVideoView) :
        MediaPlayer.OnErrorListener {
        override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            view.playNextOnError()
            // Returning true marks the error as handled, so onCompletion is not also called.
            return true
        }
    }
}
