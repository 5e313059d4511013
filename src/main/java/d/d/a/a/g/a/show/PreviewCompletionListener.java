/*
 * Completion callback for preview video playback that takes the pager adapter, keeps no reference
 * to it and does nothing when playback ends.
 */
package d.d.a.a.g.a.show;

import android.media.MediaPlayer;

import com.health.fit.tools.ui.activites.show.PreviewActivity;

/**
 * 视频播放完成监听器
 */
public class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {

    public PreviewCompletionListener(final PreviewActivity.ImagePagerAdapter adapter) {
        super();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
