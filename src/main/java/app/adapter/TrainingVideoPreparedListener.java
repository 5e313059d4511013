/*
 * Once a training video is prepared, this seeks it to one second in so the VideoView shows a frame
 * from there. It only seeks and does not start playback.
 */
package app.adapter;

import android.media.MediaPlayer;
import android.widget.VideoView;

public class TrainingVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public TrainingVideoPreparedListener(VideoPagerAdapter videoPagerAdapter, VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        videoView.seekTo(1000);
    }
}
