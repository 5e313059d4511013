/*
 * Once a detail VideoView's media is prepared, moves it to 1000 ms, one second into the clip,
 * since seekTo takes milliseconds.
 */
package app.adapter;

import android.media.MediaPlayer;
import android.widget.VideoView;

public class DetailVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public DetailVideoPreparedListener(SportPagerAdapter sportPagerAdapter, VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.videoView.seekTo(1000);
    }
}
