/*
 * Completion callback for training videos. It ignores the adapter it is given and takes no action
 * when a video ends.
 */
package app.adapter;

import android.media.MediaPlayer;

public class TrainingVideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public TrainingVideoCompletionListener(VideoPagerAdapter videoPagerAdapter) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
