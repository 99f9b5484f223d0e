package app.onboarding;

import android.media.MediaPlayer;

import com.obralix.weather.ui.onboarding.abtest.WelcomePlaylistVideoView;

/** Stores the video's reported size and rescales the view once both dimensions are known. */
public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
  public final WelcomePlaylistVideoView videoView;

  public VideoSizeListener(WelcomePlaylistVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    // Zero or negative sizes are skipped, so the stored size and applyVideoScale only ever see
    // positive dimensions.
    if (width <= 0 || height <= 0) {
      return;
    }
    videoView.videoWidth = width;
    videoView.videoHeight = height;
    videoView.applyVideoScale();
  }
}
