/*
 * Loops through the video view's playlist: each completion advances playlistIndex by one and plays
 * that entry.
 */
package app.onboarding;

import android.media.MediaPlayer;

import com.obralix.weather.ui.onboarding.abtest.WelcomePlaylistVideoView;

/** Advances to the next playlist item when the current video completes. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  public final WelcomePlaylistVideoView videoView;

  public VideoCompletionListener(WelcomePlaylistVideoView videoView) {
    this.videoView = videoView;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // With an empty playlist playback stops here, and the modulo below is never reached with a
    // length of zero.
    if (videoView.playlist.length == 0) {
      return;
    }
    // The index wraps around: with 3 entries, index 2 becomes (2 + 1) % 3 = 0.
    videoView.playlistIndex =
        videoView.playlist.length <= 0
            ? 0
            : (videoView.playlistIndex + 1) % videoView.playlist.length;
    videoView.playVideo(videoView.playlistIndex);
  }
}
