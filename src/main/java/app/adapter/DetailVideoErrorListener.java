/*
 * Stateless video error listener that ignores its adapter argument and returns false from onError,
 * leaving each error unhandled.
 */
package app.adapter;

import android.media.MediaPlayer;

public class DetailVideoErrorListener implements MediaPlayer.OnErrorListener {
    public DetailVideoErrorListener(SportPagerAdapter adapter) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
