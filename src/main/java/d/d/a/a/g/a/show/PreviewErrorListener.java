/*
 * Error callback for preview video playback that keeps no state.
 */
package d.d.a.a.g.a.show;

import android.media.MediaPlayer;

import com.health.fit.tools.ui.activites.show.PreviewActivity;

/**
 * 视频播放出错监听器
 */
public class PreviewErrorListener implements MediaPlayer.OnErrorListener {

    public PreviewErrorListener(final PreviewActivity.ImagePagerAdapter adapter) {
        super();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports the error as unhandled, so MediaPlayer goes on to call its
        // completion listener.
        return false;
    }
}
