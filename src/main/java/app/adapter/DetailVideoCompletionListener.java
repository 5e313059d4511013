/*
 * A MediaPlayer completion callback, built with a SportPagerAdapter, whose completion handler has
 * an empty body.
 */
package app.adapter;

import android.media.MediaPlayer;

public class DetailVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public DetailVideoCompletionListener(SportPagerAdapter sportPagerAdapter) {
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
