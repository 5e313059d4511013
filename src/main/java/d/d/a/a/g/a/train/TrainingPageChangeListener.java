/*
 * Reacts to the training pager moving to a new page: it pauses the old page's video or stops its
 * animation, resets the new task's remaining times to its round count, shows the start icon,
 * records the new index, refreshes the views and cancels the round timer. Scroll and state
 * callbacks are ignored.
 */
package d.d.a.a.g.a.train;

import android.graphics.drawable.Animatable;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.DraweeView;
import com.health.fit.tool.R;
import com.health.fit.tools.ui.activites.train.StartTrainingActivity;

/**
 * 训练页切换监听器
 */
public class TrainingPageChangeListener implements ViewPager.OnPageChangeListener {
    public final StartTrainingActivity activity;

    public TrainingPageChangeListener(StartTrainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page that is already current does nothing, so counts and timers stay as
        // they are.
        if (position != this.activity.currentIndex) {
            VideoView view = this.activity.adapter.viewCache.get(this.activity.currentIndex).videoView;

            DraweeView imageView = this.activity.adapter.viewCache.get(this.activity.currentIndex).imageView;

            if (view != null) {
                if (view.isPlaying())
                    view.pause();
            } else if (imageView != null) {
                Animatable anim = imageView.getController().getAnimatable();

                if (anim != null)
                    anim.stop();
            }

            // Example: a task with 10 rounds starts again at 10 remaining, whatever was left from
            // before.
            this.activity.planTasks.get(position).setRemainderTimes(this.activity.planTasks.get(
                    position).getItemRounds());
            this.activity.startButton.setImageResource(R.mipmap.ic_start_training);
            this.activity.currentIndex = position;
            this.activity.updateTaskViews();
            // The round timer stops to match the start icon set above, so no counting carries over
            // into the new task.
            this.activity.cancelTimer();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
