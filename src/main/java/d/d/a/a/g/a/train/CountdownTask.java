/*
 * Runs the pre-training countdown on a timer: each tick hops to the UI thread, and while
 * countdownSeconds is above zero it plays the start sound, shows the number and decrements it. At
 * zero it starts the current page's video or animation, hides the countdown text, cancels its own
 * timer and starts the per-second round timer if none exists yet.
 */
package d.d.a.a.g.a.train;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.VideoView;

import com.facebook.drawee.view.DraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.train.StartTrainingActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 训练开始前的倒计时任务
 */
public class CountdownTask extends TimerTask {
    public final StartTrainingActivity activity;
    public final Timer timer;

    public CountdownTask(StartTrainingActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: with countdownSeconds at 3, three ticks show 3, 2 and 1, and the
                    // fourth tick takes this branch.
                    if (activity.countdownSeconds <= 0) {
                        activity.startButton.setImageResource(R.mipmap.ic_pause_training);

                        VideoView view =
                                activity.adapter.viewCache.get(activity.currentIndex).videoView;

                        DraweeView imageView =
                                activity.adapter.viewCache.get(activity.currentIndex).imageView;

                        // A video page is rewound to the start and played; otherwise an animated
                        // image is started, but only if its controller has an animation.
                        if (view != null) {
                            view.seekTo(0);
                            view.start();
                        } else if (imageView != null) {
                            Animatable anim = imageView.getController().getAnimatable();

                            if (anim != null)
                                anim.start();
                        }

                        activity.startCountdownText.setVisibility(View.GONE);
                        // Cancelling the countdown timer stops further ticks, so this branch runs
                        // just once.
                        timer.cancel();

                        // The null check keeps a second round timer from being created; the new
                        // one first fires after one second, then every second.
                        if (activity.timer == null) {
                            activity.timer = new Timer();
                            activity.timer.schedule(new RoundTimerTask(activity),
                                    1000L, 1000L);
                        }
                    } else {
                        // Plays at full left and right volume, lowest priority, no loop, normal
                        // rate.
                        activity.soundPool.play(activity.startSoundId, 1, 1, 0, 0, 1);
                        activity.startCountdownText.setVisibility(View.VISIBLE);
                        activity.startCountdownText.setText(String.valueOf(activity.countdownSeconds));
                        // Decrementing after display makes the shown numbers run from the starting
                        // value down to 1, never 0.
                        --activity.countdownSeconds;
                    }
                }
            });
        }
    }
}
