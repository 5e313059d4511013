/*
 * Keeps per-page video state as the detail pager moves: it first notifies the activity, then on a
 * real change saves the old page's position and playing flag, hides its controller and pauses it.
 * The new page's video then shows its controller and seeks to its saved position, and index is
 * updated last.
 */
package d.d.a.a.g.a.train;

import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.health.fit.tools.ui.activites.train.TrainingDetailActivity;

/**
 * 训练详情页切换监听器
 */
public class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TrainingDetailActivity activity;

    public DetailPageChangeListener(TrainingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TrainingDetailActivity.onPageChanged(this.activity,
                position);

        // index still holds the old page here, so it must be changed only after both pages are
        // handled.
        if (position != this.activity.index) {
            VideoView view = this.activity.adapter.holderMap.get(this.activity.index).videoView;

            if (view != null) {
                // Saving before the pause keeps the playing flag as it was when the user swiped
                // away.
                this.activity.playPositions.put(this.activity.index, view.getCurrentPosition());
                this.activity.playingStates.put(this.activity.index, view.isPlaying());

                this.activity.adapter.holderMap.get(this.activity.index).mediaController.hide();

                if (view.isPlaying())
                    view.pause();
            }

            // The new page resumes from its saved position. playPositions must already hold an entry
            // for every video page, or unboxing a missing one throws.
            VideoView viewItem = this.activity.adapter.holderMap.get(position).videoView;

            if (viewItem != null) {
                int playPosition = this.activity.playPositions.get(position);

                // show(1500) keeps the controls visible for 1500 ms before they hide again.
                this.activity.adapter.holderMap.get(position).mediaController.show(1500);
                viewItem.seekTo(playPosition);
            }

            // Updating last keeps the next page change reading this page as the old one.
            this.activity.index = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
