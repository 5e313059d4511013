/*
 * Starts a preview video as soon as its media player is prepared; only the VideoView is kept, and
 * the adapter argument is not stored.
 */
package d.d.a.a.g.a.show;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.health.fit.tools.ui.activites.show.PreviewActivity;

/**
 * 视频播放器预处理监听器
 */
public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public PreviewPreparedListener(final PreviewActivity.ImagePagerAdapter adapter,
                                   final VideoView videoView) {
        super();

        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starting here makes the preview play on its own once loading is done, with no tap
        // needed.
        this.videoView.start();
    }
}
