/*
 * Plays a looping video from a raw resource or a path onto this TextureView's surface, with every
 * MediaPlayer call routed as numbered messages to one HandlerThread that all instances share. The
 * lifecycle owner's start, stop, resume and pause events, together with surface creation and
 * destruction, drive reload, stop, play and pause. Two volatile ints track the player: playerState
 * is what the player has reached, and targetState is what callers last asked for. MediaPlayer
 * callbacks update playerState, and when a load is requested before a surface exists it is put off
 * until the surface arrives.
 */
package com.dravalor.theme.customview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.RawRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public class TextureVideoView extends BaseTextureView implements
        TextureView.SurfaceTextureListener,
        Handler.Callback,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        DefaultLifecycleObserver {
    public interface MediaPlayerCallback {
    }

    /**
     * Created and started once in the static block, so every view's playbackHandler posts onto
     * this same looper.
     */
    private static final HandlerThread playbackThread;

    private AudioManager audioManager;
    private Context context;
    private Handler playbackHandler;
    private Handler mainHandler;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private boolean muted;
    /**
     * -1 means no raw resource is set, and setRawData and setVideoPath each clear the other
     * source.
     */
    private int rawResId = -1;
    private String videoPath = null;

    /**
     * Observed values: 1 while preparing, 3 after start, 4 after pause, 5 after completion or
     * stop, -1 on error and 0 after release.
     */
    private volatile int playerState = 0;
    private volatile int targetState = 0;

    public TextureVideoView(Context context) {
        super(context);
        initialize();
    }

    static {
        playbackThread = new HandlerThread("VideoPlayThread");
        playbackThread.start();
    }


    private void initialize() {
        context = getContext();
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().addObserver(this);
        }

        playerState = 0;
        targetState = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        // Passing this as the callback routes every posted message to handleMessage on the
        // playback thread.
        playbackHandler = new Handler(playbackThread.getLooper(), this);
        setSurfaceTextureListener(this);
    }

    private void openAndPrepare() {
        if (rawResId == -1 && TextUtils.isEmpty(videoPath))
            return;
        // With no surface yet, targetState 3 is recorded so that onSurfaceTextureAvailable calls
        // reload once the surface exists.
        if (surface == null) {
            targetState = 3;
            return;
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // False keeps targetState, so a play request already recorded survives the release of the
        // old player.
        releasePlayer(false);
        try {
            // Create new media player instance.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            if (TextUtils.isEmpty(videoPath)) {
                AssetFileDescriptor afd = getResources().openRawResourceFd(rawResId);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(videoPath);
            }
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            // Preparation finishes in onPrepared, and that method only starts playback while both
            // states are still 1, as set just below.
            mediaPlayer.prepareAsync();
            playerState = 1;
            targetState = 1;
        } catch (Exception e) {
            e.printStackTrace();
            playerState = -1;
            targetState = -1;
        }

    }


    /**
     * Listeners are cleared and the field nulled, so isPrepared reports false until the next
     * openAndPrepare.
     */
    private void releasePlayer(boolean resetTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer = null;
            playerState = 0;
            if (resetTargetState) {
                targetState = 0;
            }

        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Only a path source resumes here; a raw resource source waits for onStart's reload.
        if (!TextUtils.isEmpty(videoPath))
            play();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        pause();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Locks on the class because the playback thread and the handler are shared by every
        // instance.
        synchronized (TextureVideoView.class) {
            // Message 1 opens the player, 2 resumes, 4 pauses and 6 releases, matching the senders
            // in reload, play, pause and stop.
            if (msg.what == 1) {
                openAndPrepare();
            } else if (msg.what != 2) {
                if (msg.what == 4) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    playerState = 4;
                } else if (msg.what == 6) {
                    releasePlayer(true);
                }
            } else if (playerState == 4) {
                mediaPlayer.start();
                playerState = 3;
            }
            return true;
        }
    }

    public boolean isPlaying() {
        try {
            // Any exception thrown while querying the player is caught and logged, and false is
            // returned.
            return isPrepared() && mediaPlayer.isPlaying();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
            muted = true;
        }
    }

    public void pause() {
        // Recorded before the playing check so that a prepare still in progress sees a changed
        // target and does not auto-start.
        targetState = 4;
        if (isPlaying()) {
            playbackHandler.obtainMessage(4).sendToTarget();
        }
    }


    public void play() {
        targetState = 3;
        if (isPlaying()) {
            return;
        }
        // This is posted even when the player is not yet prepared, and handleMessage then ignores
        // it unless playerState is 4.
        playbackHandler.obtainMessage(2).sendToTarget();
    }

    public void reload() {
        targetState = 3;
        // Both messages go to the same looper, so the release (6) runs before the reopen (1).
        if (isPrepared()) {
            playbackHandler.obtainMessage(6).sendToTarget();
        }
        if (rawResId == -1 && TextUtils.isEmpty(videoPath))
            return;

        playbackHandler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerState = 5;
        targetState = 5;

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerState = -1;
        targetState = -1;

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        return true;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // If pause or stop changed targetState during preparation, the check fails and the
        // prepared player stays unstarted.
        if (targetState == 1 && playerState == 1) {
            playerState = 2;
            if (isPrepared()) {
                // Auto-started playback is always muted.
                mute();
                mediaPlayer.start();
                mediaPlayer.isPlaying();
                playerState = 3;
                targetState = 3;
            }
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        reload();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (targetState == 3) {
            reload();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        try {
            if (surface != null) {
                surface.release();
            }
            surface = null;
            stop();
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void stop() {
        targetState = 5;
        if (isPrepared()) {
            playbackHandler.obtainMessage(6).sendToTarget();
        }
    }

    public void setData(Object data) {
        if (data instanceof Integer) {
            setRawData((Integer) data);
        } else if (data instanceof String) {
            setVideoPath((String) data);
        }
    }

    public void setRawData(@RawRes int rawResId) {
        this.rawResId = rawResId;
        this.videoPath = null;
    }

    public void setVideoPath(String path) {
        rawResId = -1;
        videoPath = path;
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        setVideoSize(width, height);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        if (callback == null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean isPrepared() {
        // Any state above 1 counts, so the paused, completed and stopped states also count as
        // prepared while a player exists.
        return mediaPlayer != null && playerState > 1;
    }
}
