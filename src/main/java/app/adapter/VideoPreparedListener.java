package app.adapter;

import android.media.MediaPlayer;
import android.widget.VideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public VideoPreparedListener(SportPagerAdapter sportPagerAdapter, VideoView videoView2) {
        this.videoView = videoView2;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.videoView.seekTo(1000);
    }
}
