package app.onboarding;

import android.media.MediaPlayer;

import com.obralix.weather.ui.onboarding.abtest.WelcomePlaylistVideoView;

/** Marks the video as prepared and starts it if playback was requested. */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  public final WelcomePlaylistVideoView videoView;

  public VideoPreparedListener(WelcomePlaylistVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    videoView.prepared = true;
    // Reset on every successful prepare, so only consecutive failures accumulate.
    videoView.failureCount = 0;
    // Starts only if play was requested; otherwise the player stays prepared until asked.
    if (videoView.playRequested) {
      mp.start();
    }
  }
}
