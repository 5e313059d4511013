package app.adapter;

import android.media.MediaPlayer;

/**
 * Completion listener for pager videos; it takes no action when playback ends.
 */
public class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {

    /**
     * The adapter argument is accepted but not stored.
     */
    public VideoCompletionListener2(VideoPagerAdapter videoPagerAdapter) {
        super();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
