package app.onboarding;

import android.media.MediaPlayer;

import com.obralix.weather.ui.onboarding.abtest.WelcomePlaylistVideoView;

/** Hands playback errors to the video view and reports them as handled. */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
  public final WelcomePlaylistVideoView videoView;

  public VideoErrorListener(WelcomePlaylistVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    videoView.playNextOnError();
    // Returning true marks the error as handled, so MediaPlayer does not also call the completion
    // listener.
    return true;
  }
}
