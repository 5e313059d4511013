package app.adapter;

import android.media.MediaPlayer;

/**
 * Error listener for pager videos; it takes no action of its own.
 */
public class VideoErrorListener2 implements MediaPlayer.OnErrorListener {

    public VideoErrorListener2(VideoPagerAdapter videoPagerAdapter) {
        super();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false lets VideoView apply its default error handling and then fire the
        // completion listener.
        return false;
    }
}
