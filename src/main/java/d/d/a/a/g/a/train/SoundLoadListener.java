/*
 * Sound load callback for the training screen that holds the activity and takes no action when a
 * sample loads, whatever its status.
 */
package d.d.a.a.g.a.train;

import android.media.SoundPool;

import com.health.fit.tools.ui.activites.train.StartTrainingActivity;

/**
 * 音效加载完成监听器
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final StartTrainingActivity activity;

    public SoundLoadListener(StartTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    }
}
