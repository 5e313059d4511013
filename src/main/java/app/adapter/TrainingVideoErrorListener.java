/*
 * Error callback for training videos that ignores the adapter passed in.
 */
package app.adapter;

import android.media.MediaPlayer;

public class TrainingVideoErrorListener implements MediaPlayer.OnErrorListener {

    public TrainingVideoErrorListener(VideoPagerAdapter videoPagerAdapter) {
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports the error as unhandled, leaving it to the player's default
        // handling.
        return false;
    }
}
